package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Topic: Journey
 * Responsibility: It represents a list of drives for one car.
 */
public class XMRestDriveListItems {
    /**
     * Wraps the JSON array "drives". The getter returns null when the key is absent, not an empty
     * list.
     */
    @SerializedName("drives")
    private List<XMRestDriveItem> mDrives;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<XMRestDriveItem> getDrives() {
        return mDrives;
    }

    public void setDrives(List<XMRestDriveItem> drives) {
        this.mDrives = drives;
    }

    @Override
    public String toString() {
        return "XMRestDriveListItems{" +
                "mDrives=" + mDrives +
                '}';
    }
}
