/*
 * One phone number of a user, with its id and type.
 */
package cz.garbevio.communication.model;

public interface IXMUserContactPhone {
    String getId();
    String getType();
    String getNumber();
}
