/*
 * Carries the install id, username and password of a login request as a Gson-serialized body; the
 * fields start null and only the constructor sets them.
 */
package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

/**
 * Model of login
 */

public class XMAuthLoginArgs {

    /**
     * Serialized under "installId", whereas the car subscription models use "installationId".
     */
    @SerializedName("installId")
    private String installId = null;

    @SerializedName("username")
    private String username = null;

    @SerializedName("password")
    private String password = null;


    /**
     * Constructor
     */
    public XMAuthLoginArgs(final String installId, final String username, final String password) {
        this.installId = installId;
        this.username = username;
        this.password = password;
    }

}
