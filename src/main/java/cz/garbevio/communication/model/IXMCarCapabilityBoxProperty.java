/*
 * For one capability key, tells whether it can be read and changed over Bluetooth and over GSM.
 * Every flag is a boxed Boolean and may be null.
 */
package cz.garbevio.communication.model;

import cz.garbevio.communication.model.enums.XMCapabilityKey;

public interface IXMCarCapabilityBoxProperty {
    XMCapabilityKey getKey();

    Boolean getAccessibleViaBt();

    Boolean getAccessibleViaGsm();

    Boolean getCanBeChangedViaBT();

    Boolean getCanBeChangedViaGsm();
}
