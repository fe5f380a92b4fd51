/*
 * A keyed code list of value-description entries. The list and each entry can report their own
 * freshness.
 */
package cz.garbevio.communication.model;

import cz.garbevio.communication.model.enums.XMCodeListKey;

import java.util.List;

public interface IXMCodeList extends IXMValidityInfo {
    XMCodeListKey getKey();

    List<? extends IXMCodeListProperty> getProperties();
}
