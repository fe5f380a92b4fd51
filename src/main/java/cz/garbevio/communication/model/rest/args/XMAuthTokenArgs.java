/*
 * Wraps a single token string as the body of a token-based authentication request, serialized
 * under "token".
 */
package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

public class XMAuthTokenArgs {

    @SerializedName("token")
    private String token = null;


    /**
     * Constructor
     */
    public XMAuthTokenArgs(String token) {
        this.token = token;
    }
}
