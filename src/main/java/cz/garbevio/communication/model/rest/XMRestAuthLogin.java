/*
 * Gson model of a login reply that holds the access and refresh tokens, their expiry values and
 * the user GUID. It has no setters; Gson fills the private fields by reflection, and callers read
 * them through the getters.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

public class XMRestAuthLogin {

    @SerializedName("accessToken")
    private String accessToken;
    /**
     * Expiry values are kept as raw strings and are not parsed here.
     */
    @SerializedName("accessTokenExpiresIn")
    private String accessTokenExpiresIn;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("refreshTokenExpiresIn")
    private String refreshTokenExpiresIn;
    @SerializedName("userGuid")
    private String userGuid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenExpiresIn() {
        return accessTokenExpiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRefreshTokenExpiresIn() {
        return refreshTokenExpiresIn;
    }

    public String getUserGuid() {
        return userGuid;
    }

    @Override
    public String toString() {
        // Prints both token values in full alongside the other fields.
        return "XMRestAuthLogin{" +
                "accessToken='" + accessToken + '\'' +
                ", accessTokenExpiresIn='" + accessTokenExpiresIn + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", refreshTokenExpiresIn='" + refreshTokenExpiresIn + '\'' +
                ", userGuid='" + userGuid + '\'' +
                '}';
    }
}
