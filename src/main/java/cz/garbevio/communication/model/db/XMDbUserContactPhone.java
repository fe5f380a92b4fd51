/*
 * Realm model of one stored phone contact, holding id, type and number as text, read through
 * IXMUserContactPhone.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMUserContactPhone;

import io.realm.RealmObject;

public class XMDbUserContactPhone extends RealmObject implements IXMUserContactPhone {

    private String id;
    private String type;
    /**
     * Text, not a number, so a leading plus sign or zeros stay as given.
     */
    private String number;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }
}
