/*
 * Holds a car's model name, registration id and nickname, and turns them into display labels. Each
 * label prefers the nickname and falls back to the other two fields in an order that depends on
 * the method. Instances come from the three-argument constructor, from a copy of an IXMCarItem,
 * from Gson JSON via deserialize, or from an Android Parcel, and serialize and writeToParcel are
 * the matching outputs. equals and hashCode both use all three fields, and the setters change them
 * in place.
 */
package cz.garbevio.communication.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import cz.garbevio.communication.model.IXMCarItem;

import timber.log.Timber;

import java.util.Objects;

public class XMCarName implements Parcelable {
    private String fullModelName;
    private String registrationId;
    private String nick;


    public XMCarName(final String fullModelName, final String registrationId, final String nick) {
        this.fullModelName = fullModelName;
        this.registrationId = registrationId;
        this.nick = nick;
    }

    /**
     * Returns null for null or empty input, and also when Gson throws, after logging the error
     * through Timber, so callers must check for null rather than catch an exception.
     */
    public static XMCarName deserialize(final String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        XMCarName xmCarName = null;

        try {
            xmCarName = new Gson()
                    .fromJson(json, XMCarName.class);
        } catch (Exception e) {
            Timber.e(e, "Error parsing XMCarName");
        }

        return xmCarName;
    }

    /**
     * Copies the three values from carItem at call time, so later changes to carItem are not
     * reflected; a null carItem throws NullPointerException on the first getter call.
     */
    public static XMCarName fromCarItem(final IXMCarItem carItem) {
        return new XMCarName(carItem.getFullModelName(), carItem.getRegistrationId(), carItem.getNick());
    }

    /* Methods */


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof XMCarName)) {
            return false;
        }
        XMCarName xmCarName = (XMCarName) o;
        // Objects.equals treats two null fields as equal, so two names whose fields are all null
        // are equal; hashCode uses the same three fields, so equal objects hash alike.
        return Objects.equals(fullModelName, xmCarName.fullModelName)
                && Objects.equals(registrationId, xmCarName.registrationId)
                && Objects.equals(nick, xmCarName.nick);
    }

    /**
     * Priority is nick, then fullModelName, then registrationId; TextUtils.isEmpty skips both null
     * and empty strings, but the last fallback is returned as is, so the result can be null or
     * empty.
     */
    public String getDisplayNameDefault() {
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }

        if (!TextUtils.isEmpty(fullModelName)) {
            return fullModelName;
        }

        return registrationId;
    }

    /**
     * When nick is empty, joins the other two fields with " - " in the order chosen by
     * preferRegistrationId, turning null parts into empty strings before trim. Example:
     * registrationId "1AB 2345", fullModelName null and preferRegistrationId true build "1AB 2345
     * - ", and trim leaves "1AB 2345 -"; with both missing the result is "-".
     */
    public String getDisplayNameFull(final boolean preferRegistrationId) {
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }

        if (preferRegistrationId) {
            return (Objects.toString(registrationId, "") + " - " + Objects.toString(fullModelName, "")).trim();
        }

        return (Objects.toString(fullModelName, "") + " - " + Objects.toString(registrationId, "")).trim();
    }

    /**
     * Same fallback as getDisplayNameDefault, except that registrationId comes before
     * fullModelName.
     */
    public String getDisplayNameShort() {
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }

        if (!TextUtils.isEmpty(registrationId)) {
            return registrationId;
        }

        return fullModelName;
    }

    public String getFullModelName() {
        return fullModelName;
    }

    public String getNick() {
        return nick;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    /**
     * Must stay in line with equals; because the setters change these fields, an instance changed
     * while held in a HashSet or used as a HashMap key hashes differently from the bucket it was
     * stored in.
     */
    @Override
    public int hashCode() {
        return Objects.hash(fullModelName, registrationId, nick);
    }

    /**
     * Gson writes the fields under their Java names, which is the form deserialize reads back, so
     * renaming a field changes both the JSON written and what older JSON maps to.
     */
    public String serialize() {
        return new Gson().toJson(this);
    }

    public void setFullModelName(final String fullModelName) {
        this.fullModelName = fullModelName;
    }

    public void setNick(final String nick) {
        this.nick = nick;
    }

    public void setRegistrationId(final String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public String toString() {
        return "XMCarName{" + "fullModelName='" + fullModelName + '\'' + ", registrationId='" + registrationId + '\'' + ", nick='" + nick + '\'' + '}';
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match the read order in the Parcel constructor below, because
        // Parcel reads strings back by position only.
        dest.writeString(this.fullModelName);
        dest.writeString(this.registrationId);
        dest.writeString(this.nick);
    }

    protected XMCarName(final Parcel in) {
        this.fullModelName = in.readString();
        this.registrationId = in.readString();
        this.nick = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel, and
     * newArray supplies typed arrays when a list of these is parcelled.
     */
    public static final Creator<XMCarName> CREATOR = new Creator<XMCarName>() {
        @Override
        public XMCarName createFromParcel(final Parcel source) {
            return new XMCarName(source);
        }

        @Override
        public XMCarName[] newArray(final int size) {
            return new XMCarName[size];
        }
    };
}
