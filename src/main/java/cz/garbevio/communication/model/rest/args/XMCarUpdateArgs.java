/*
 * Holds only the car nickname for a car update request, sent under "carNick".
 */
package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

/**
 * Model of update of car
 */
public class XMCarUpdateArgs {

    /**
     * There is no explicit constructor, so the nickname is null until setCarNick is called.
     */
    @SerializedName("carNick")
    private String mCarNick;

    public String getCarNick() {
        return mCarNick;
    }

    public void setCarNick(String carNick) {
        this.mCarNick = carNick;
    }

    @Override
    public String toString() {
        return "XMCarUpdateArgs{" +
                "mCarNick='" + mCarNick + '\'' +
                '}';
    }
}
