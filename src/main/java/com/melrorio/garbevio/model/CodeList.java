/*
 * Pairs a code-list key with its list of value and description properties and carries both through
 * a Parcel. The key is written as its enum ordinal, with -1 marking a null key, and the properties
 * travel as a typed list read through CodeListProperty.CREATOR.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import cz.garbevio.communication.model.enums.XMCodeListKey;

import java.util.List;

public class CodeList implements Parcelable {

    public static final Creator<CodeList> CREATOR = new Creator<CodeList>() {
        @Override
        public CodeList createFromParcel(Parcel in) {
            return new CodeList(in);
        }

        @Override
        public CodeList[] newArray(int size) {
            return new CodeList[size];
        }
    };
    private XMCodeListKey key;
    private List<CodeListProperty> properties;

    public CodeList(XMCodeListKey key, List<CodeListProperty> properties) {
        this.key = key;
        this.properties = properties;
    }

    protected CodeList(Parcel in) {
        int tmpKey = in.readInt();
        // The int is turned back into a constant through values(), so the reader depends on the
        // same constant order the writer used; -1 restores a null key.
        key = tmpKey == -1 ? null : XMCodeListKey.values()[tmpKey];
        properties = in.createTypedArrayList(CodeListProperty.CREATOR);
    }

    public List<CodeListProperty> getProperties() {
        return this.properties;
    }

    @Override
    public String toString() {
        return "CodeList{" +
                "key=" + this.key +
                ", properties=" + this.properties +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key == null ? -1 : key.ordinal());
        dest.writeTypedList(properties);
    }
}
