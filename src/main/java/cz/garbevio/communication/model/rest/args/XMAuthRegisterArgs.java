/*
 * Holds the fields of an account-registration request, which Gson sends under the JSON keys in the
 * annotations. Two constructors exist: the six-argument one fills only the contact, password, name
 * and country fields, while the nine-argument one also sets language, provider and the reCAPTCHA
 * response. There are no getters or setters, so the values are fixed at construction and reached
 * only through serialization.
 */
package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

/**
 * Model of register
 */

@SuppressWarnings("unused") // Unused fields requires for args
public class XMAuthRegisterArgs {
    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("country")
    private String country;

    @SerializedName("language")
    private String language;

    /**
     * Set only by the nine-argument constructor; it stays null when the shorter constructor is
     * used.
     */
    @SerializedName("provider")
    private String provider;

    /**
     * Holds the reCAPTCHA response token passed in by the caller; like provider and language, only
     * the longer constructor sets it.
     */
    @SerializedName("recaptchaResponse")
    private String recaptchaResponse;

    /**
     * Constructor
     */
    public XMAuthRegisterArgs(final String phone, final String email, final String password,
                              final String firstName, final String lastName, final String country) {
        // Leaves language, provider and recaptchaResponse null, so a request built this way
        // carries none of those three values.
        this.phone = phone;
        this.email = email;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.country = country;
    }

    /**
     * Constructor
     * @param phone String
     * @param email String
     * @param password String
     * @param firstName String
     * @param lastName String
     * @param country String
     * @param language String
     */
    public XMAuthRegisterArgs(final String phone, final String email, final String password,
                              final String firstName, final String lastName, final String country,
                              final String language, final String provider,
                              final String recaptchaResponse) {
        // Arguments are assigned in the same order as declared: phone, email, password, first
        // name, last name, country, language, provider, recaptchaResponse.
        this.phone = phone;
        this.email = email;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.country = country;
        this.language = language;
        this.provider = provider;
        this.recaptchaResponse = recaptchaResponse;
    }
}
