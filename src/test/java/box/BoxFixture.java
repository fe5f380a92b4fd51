package box;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Shadows;

/**
 * Powers up the box of every seeded car (stubs/portal/seed.json) beside the portal, within the current
 * Robolectric test (its Bluetooth shadows are reset between tests).
 */
public final class BoxFixture {

    private BoxFixture() {
    }

    /** The boxes by publicId. */
    public static Map<String, CarBoxStandIn> start(Application app) throws Exception {
        // The phone's Bluetooth and location are on.
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        Path seed = Paths.get("stubs/portal/seed.json");
        Map<String, CarBoxStandIn> boxes = new LinkedHashMap<>();
        try (Reader reader = Files.newBufferedReader(seed)) {
            for (JsonElement car : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("cars")) {
                CarBoxStandIn box = CarBoxStandIn.start(app, car.getAsJsonObject(), seed.resolveSibling("box-keys"));
                boxes.put(box.getPublicId(), box);
            }
        }
        return boxes;
    }
}
