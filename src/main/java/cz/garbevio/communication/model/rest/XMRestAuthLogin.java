package cz.garbevio.communication.model.rest;

import com.google.gson.s.c_2;

/**
 * Login result holding the tokens and the user id. It has no setters, so the values are only ever
 * filled in by deserialization.
 */
public class XMRestAuthLogin {

    @c_2("accessToken")
    private String accessToken;
    /**
     * Expiry values are kept as strings, and callers have to parse them.
     */
    @c_2("accessTokenExpiresIn")
    private String accessTokenExpiresIn;
    @c_2("refreshToken")
    private String refreshToken;
    @c_2("refreshTokenExpiresIn")
    private String refreshTokenExpiresIn;
    @c_2("userGuid")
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
        return "XMRestAuthLogin{" +
                "accessToken='" + accessToken + '\'' +
                ", accessTokenExpiresIn='" + accessTokenExpiresIn + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", refreshTokenExpiresIn='" + refreshTokenExpiresIn + '\'' +
                ", userGuid='" + userGuid + '\'' +
                '}';
    }
}
