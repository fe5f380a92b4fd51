package portal;

import androidkeystore.standin.AndroidKeyStoreStandIn;

import java.io.IOException;
import java.nio.file.Paths;

/**
 * One portal stand-in per test JVM (the *OnPortalTest classes run in a JVM of their own), with the
 * app's base URL setting pointed at it and the key-store stand-in installed, as the start code does.
 */
public final class PortalFixture {

    private static PortalStandIn portal;

    private PortalFixture() {
    }

    public static synchronized PortalStandIn start() throws IOException {
        if (portal == null) {
            AndroidKeyStoreStandIn.install();
            portal = PortalStandIn.start(Paths.get("stubs/portal/seed.json"));
            System.setProperty("garbevio.apiBaseUrl", portal.baseUrl());
        }
        return portal;
    }
}
