/*
 * Read-only holder for the demoPuk JSON value, which Gson sets by reflection; the value is null
 * when the key is absent.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMPukData;

public class XMRestPukData implements IXMPukData {

    @SerializedName("demoPuk")
    private String demoPuk;

    @Override
    public String getDemoPuk() {
        return demoPuk;
    }
}
