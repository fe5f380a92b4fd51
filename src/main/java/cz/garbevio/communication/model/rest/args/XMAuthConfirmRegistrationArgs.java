/*
 * Holds the email, phone and verification code for a registration-confirmation request, which Gson
 * writes under the JSON keys named in the annotations.
 */
package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

public class XMAuthConfirmRegistrationArgs {
    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("code")
    private String code;


    /**
     * Constructor
     * @param email String
     * @param phone String
     * @param code String
     */
    public XMAuthConfirmRegistrationArgs(final String email, final String phone, final String code) {
        // All three values are stored as given with no checks, so any of them may be null.
        this.email = email;
        this.phone = phone;
        this.code = code;
    }
}
