/*
 * Lets an entity report which XMDataSource its data came from.
 */
package cz.garbevio.communication.model;

import cz.garbevio.communication.model.enums.XMDataSource;

public interface IXMMultiSourceEntity {
    XMDataSource getSource();

}
