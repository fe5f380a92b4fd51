/*
 * Groups a car's per-key box properties and can report whether they are still fresh.
 */
package cz.garbevio.communication.model;

import java.util.List;

public interface IXMCarCapability extends IXMValidityInfo {
    List<? extends IXMCarCapabilityBoxProperty> getBoxProperties();
}
