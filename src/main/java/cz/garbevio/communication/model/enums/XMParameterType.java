/*
 * Lists kinds of parameter values, each with a precision number and a flag for bit-set values.
 */
package cz.garbevio.communication.model.enums;

public enum XMParameterType {
    /**
     * UNKNOWN alone has precision -1.
     */
    UNKNOWN(-1, false),
    COMMAND(0, false),
    BOOLEAN(0, false),
    NUMBER_NO_DECIMALS(0, false),
    NUMBER_ONE_DECIMAL(1, false),
    NUMBER_TWO_DECIMALS(2, false),
    NUMBER_THREE_DECIMALS(3, false),
    /**
     * Here precision holds a step, 250 or 10, rather than a count of decimals as in the
     * NUMBER_*_DECIMAL(S) constants.
     */
    NUMBER_MULTIPLE_OF_250(250, false),
    NUMBER_ROUND_TO_10(10, false),
    /**
     * DOORS, WINDOWS and LIGHTS are the only constants with the bitwise flag set.
     */
    DOORS(0, true),
    WINDOWS(0, true),
    LIGHTS(0, true),
    BATTERY_STATUS(0, false),
    BOX_MODE(0, false),
    ENABLED(0, false),
    RIDE_ENABLED(0, false),
    HEATING_STATUS(0, false),
    STRING(0, false);

    private int precision;

    private boolean bitwise;

    XMParameterType(int precision, boolean isBitwise) {
        this.precision = precision;
        this.bitwise = isBitwise;
    }

    public int getPrecision() {
        return precision;
    }

    public boolean isBitwise() {
        return bitwise;
    }
}
