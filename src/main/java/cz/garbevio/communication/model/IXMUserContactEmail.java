/*
 * One email address of a user, with its id and type.
 */
package cz.garbevio.communication.model;

public interface IXMUserContactEmail {
    String getId();
    String getType();
    String getEmailAddress();
}
