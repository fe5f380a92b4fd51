/*
 * Common parent of the push notification types. It carries the user id, which Gson reads from the
 * "userid" field, and supplies default hooks: a proccess that does nothing and an onPreProcess
 * that returns true. Its Parcel support writes only the user id, and subclasses call super first
 * so their own fields follow it.
 */
package com.melrorio.garbevio.notification.type;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class BaseNotification implements INotification, Parcelable {

    @SerializedName("userid")
    protected String userId;

    protected BaseNotification() {

    }

    protected BaseNotification(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void proccess(Context context) {
        //do nothing
    }

    @Override
    public boolean onPreProcess(Context context) {
        return true;
    }

    @Override
    public String toString() {
        return "BaseNotification{" +
                "userId=" + userId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.userId);
    }

    protected BaseNotification(Parcel in) {
        // Reads the single value writeToParcel wrote. A null user id round-trips as null.
        this.userId = (String) in.readValue(String.class.getClassLoader());
    }
}
