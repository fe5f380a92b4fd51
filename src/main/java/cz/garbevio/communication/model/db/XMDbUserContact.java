/*
 * Realm model that groups the user's phone, email and address records, each as a RealmList of its
 * stored type, and exposes them through IXMUserContact.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMUserContact;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Stored contact details of the user: phones, emails and addresses.
 */
public class XMDbUserContact extends RealmObject implements IXMUserContact {

    /**
     * The getters return these lists as stored. Each stays null until its setter assigns one.
     */
    private RealmList<XMDbUserContactPhone> phones;
    private RealmList<XMDbUserContactEmail> emails;
    private RealmList<XMDbUserContactAddress> addresses;

    @Override
    public RealmList<XMDbUserContactAddress> getAddresses() {
        return addresses;
    }

    @Override
    public RealmList<XMDbUserContactEmail> getEmails() {
        return emails;
    }

    @Override
    public RealmList<XMDbUserContactPhone> getPhones() {
        return phones;
    }

    public void setAddresses(RealmList<XMDbUserContactAddress> addresses) {
        this.addresses = addresses;
    }

    public void setEmails(RealmList<XMDbUserContactEmail> emails) {
        this.emails = emails;
    }

    public void setPhones(RealmList<XMDbUserContactPhone> phones) {
        this.phones = phones;
    }
}
