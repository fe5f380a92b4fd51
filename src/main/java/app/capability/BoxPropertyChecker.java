/*
 * Answers whether a car capability allows a given box property to be changed over Bluetooth or
 * GSM, using the first box property whose key matches.
 */
package app.capability;

import cz.garbevio.communication.model.IXMCarCapability;
import cz.garbevio.communication.model.IXMCarCapabilityBoxProperty;
import cz.garbevio.communication.model.enums.XMCapabilityKey;

public class BoxPropertyChecker {
    private IXMCarCapability capability;

    public BoxPropertyChecker(IXMCarCapability capability) {
        this.capability = capability;
    }

    public boolean canChangeProperty(XMCapabilityKey key, boolean bluetooth) {
        // With no capability, or no box property with a matching key, the property counts as
        // unchangeable.
        if (capability == null) return false;

        for (IXMCarCapabilityBoxProperty boxProperty : capability.getBoxProperties()) {
            if (boxProperty.getKey() == key) {
                return bluetooth ? boxProperty.getCanBeChangedViaBT() : boxProperty.getCanBeChangedViaGsm();
            }
        }
        return false;
    }
}
