/*
 * One keyed car parameter, holding its value as text, its change time, its data source and a
 * freshness check.
 */
package cz.garbevio.communication.model;

import cz.garbevio.communication.model.enums.XMParameters;

public interface IXMCarProperty extends IXMMultiSourceEntity, IXMValidityInfo {

    XMParameters getKey();

    String getValue();

    Long getChangedOn();
}
