/*
 * Realm model of one stored email contact, holding its id, type and address, read through
 * IXMUserContactEmail.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMUserContactEmail;

import io.realm.RealmObject;

public class XMDbUserContactEmail extends RealmObject implements IXMUserContactEmail {

    /**
     * Any of the three may be null, and no field is a primary key, so duplicate ids are accepted.
     */
    private String id;
    private String type;
    private String emailAddress;

    @Override
    public String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
