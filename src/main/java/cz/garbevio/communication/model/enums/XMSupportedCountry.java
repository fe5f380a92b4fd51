/*
 * Maps two-letter country codes to constants.
 */
package cz.garbevio.communication.model.enums;

public enum XMSupportedCountry {
    CZECH_REPUBLIC("CZ"),
    SLOVAKIA("SK");

    private String value;

    XMSupportedCountry(String value) {
        this.value = value;
    }

    /**
     * Unlike the other lookups here, a miss returns null: matching is case-sensitive, so "cz",
     * "DE" and null all give null.
     */
    public static XMSupportedCountry fromValue(String value) {
        for (XMSupportedCountry country : XMSupportedCountry.values()) {
            if (country.getValue().equals(value)) {
                return country;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    /**
     * Prints the code, for example "SK".
     */
    @Override
    public String toString() {
        return value;
    }
}
