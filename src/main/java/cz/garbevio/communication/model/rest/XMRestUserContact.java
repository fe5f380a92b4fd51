/*
 * Groups a user's email, postal and phone contacts, each a list that Gson fills from its JSON key.
 * The getters never return null: a missing list is replaced by a new empty ArrayList, so callers
 * can iterate without checks.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMUserContact;

import java.util.ArrayList;
import java.util.List;

public class XMRestUserContact implements IXMUserContact {
    @SerializedName("email")
    private List<XMRestUserContactEmail> mEmails;
    @SerializedName("address")
    private List<XMRestUserContactAddress> mAddresses;
    @SerializedName("phone")
    private List<XMRestUserContactPhone> mPhones;

    public void setEmails(List<XMRestUserContactEmail> mEmails) {
        this.mEmails = mEmails;
    }

    public void setAddresses(List<XMRestUserContactAddress> mAddresses) {
        this.mAddresses = mAddresses;
    }

    public void setPhones(List<XMRestUserContactPhone> mPhones) {
        this.mPhones = mPhones;
    }

    @Override
    public List<XMRestUserContactEmail> getEmails() {
        // The empty list is created on each call and not stored, so items added to it are lost;
        // setEmails is the way to attach a list. The same holds for addresses and phones.
        return (mEmails == null) ? new ArrayList<>() : mEmails;
    }

    @Override
    public List<XMRestUserContactAddress> getAddresses() {
        return (mAddresses == null) ? new ArrayList<>() : mAddresses;
    }

    @Override
    public List<XMRestUserContactPhone> getPhones() {
        return (mPhones == null) ? new ArrayList<>() : mPhones;
    }

    @Override
    public String toString() {
        return "XMRestUserContact{" +
                "mEmails=" + mEmails +
                ", mAddresses=" + mAddresses +
                ", mPhones=" + mPhones +
                '}';
    }
}
