package cz.garbevio.communication.model.enums;

/**
 * Determine origin of current information.
 */
public enum XMDataSource {
    /**
     * Information is retrieved by device from <em>Bluetooth</em> connected OBU unit.
     */
    BLUETOOTH,
    /**
     * Information is retrieved from <em>API</em>.
     */
    API,
    /**
     * Information is retrieved from <em>local cache</em> and could have been outdated.
     */
    CACHE
}
