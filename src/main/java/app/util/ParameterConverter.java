package app.util;

import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBatteryStatus;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMHeatingStatus;
import cz.garbevio.communication.model.enums.XMParameterType;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.enums.XMRideEnabled;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts parameter values between their raw form and the value classes. The raw form is the
 * whole number the box sends over Bluetooth; the cache stores it as decimal text. A REST value is
 * text in real units: 12.5 for a one-decimal parameter is raw 125, true and false of a BOOLEAN or
 * ENABLED parameter are the codes of TRUE/FALSE and ENABLED/DISABLED. STRING values are text in
 * every form.
 */
public final class ParameterConverter {

    private ParameterConverter() {
    }

    /**
     * Raw value of a REST value; null for null, for an unknown parameter and for text that is no
     * number.
     */
    public static Long parseValue(String value, XMParameters key) {
        if (value == null || key == null) {
            return null;
        }
        String text = value.trim();
        if (key.getType() == XMParameterType.BOOLEAN && isBooleanText(text)) {
            return (long) (Boolean.parseBoolean(text) ? XMBoolean.TRUE : XMBoolean.FALSE).getValue();
        }
        if (key.getType() == XMParameterType.ENABLED && isBooleanText(text)) {
            return (long) (Boolean.parseBoolean(text) ? XMEnabled.ENABLED : XMEnabled.DISABLED).getValue();
        }
        try {
            BigDecimal real = new BigDecimal(text);
            return toRaw(key.getType(), real).longValue();
        } catch (NumberFormatException | ArithmeticException e) {
            return null;
        }
    }

    /**
     * A value read from the cache or from a push, i.e. the raw value as text, as the given class.
     */
    public static <T> T fromRestValue(XMParameters key, String value, Class<T> asClass) {
        if (value == null || key == null) {
            return null;
        }
        if (key.getType() == XMParameterType.STRING) {
            return asClass.cast(value);
        }
        Long raw;
        try {
            raw = Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return fromBtValue(key, raw, asClass);
    }

    /**
     * A raw value as the given class. Long and Double give the value in real units.
     */
    public static <T> T fromBtValue(XMParameters key, Long value, Class<T> asClass) {
        if (value == null) {
            return null;
        }
        Object result;
        if (asClass == Long.class) {
            result = toReal(key.getType(), value).longValue();
        } else if (asClass == Double.class) {
            result = toReal(key.getType(), value).doubleValue();
        } else if (asClass == String.class) {
            result = String.valueOf(value);
        } else if (asClass == XMBoolean.class) {
            result = XMBoolean.fromValue(value);
        } else if (asClass == XMEnabled.class) {
            result = XMEnabled.fromValue(value);
        } else if (asClass == XMBoxMode.class) {
            result = XMBoxMode.fromValue(value);
        } else if (asClass == XMBatteryStatus.class) {
            result = XMBatteryStatus.fromValue(value);
        } else if (asClass == XMHeatingStatus.class) {
            result = XMHeatingStatus.fromValue(value);
        } else if (asClass == XMRideEnabled.class) {
            result = XMRideEnabled.fromValue(value);
        } else if (asClass == XMDoors.class) {
            result = XMDoors.fromValue(value);
        } else if (asClass == XMWindows.class) {
            result = XMWindows.fromValue(value);
        } else if (asClass == XMLights.class) {
            result = XMLights.fromValue(value);
        } else {
            throw new IllegalArgumentException("Parameter " + key + " can't be read as " + asClass);
        }
        return asClass.cast(result);
    }

    private static boolean isBooleanText(String text) {
        return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text);
    }

    /**
     * Decimal types keep their decimals in the raw value; NUMBER_MULTIPLE_OF_250 and
     * NUMBER_ROUND_TO_10 count in steps of 250 and 10.
     */
    private static BigDecimal toReal(XMParameterType type, long raw) {
        switch (type) {
            case NUMBER_ONE_DECIMAL:
            case NUMBER_TWO_DECIMALS:
            case NUMBER_THREE_DECIMALS:
                return BigDecimal.valueOf(raw, type.getPrecision());
            case NUMBER_MULTIPLE_OF_250:
            case NUMBER_ROUND_TO_10:
                return BigDecimal.valueOf(raw).multiply(BigDecimal.valueOf(type.getPrecision()));
            default:
                return BigDecimal.valueOf(raw);
        }
    }

    private static BigDecimal toRaw(XMParameterType type, BigDecimal real) {
        switch (type) {
            case NUMBER_ONE_DECIMAL:
            case NUMBER_TWO_DECIMALS:
            case NUMBER_THREE_DECIMALS:
                return real.movePointRight(type.getPrecision()).setScale(0, RoundingMode.HALF_UP);
            case NUMBER_MULTIPLE_OF_250:
            case NUMBER_ROUND_TO_10:
                return real.divide(BigDecimal.valueOf(type.getPrecision()), 0, RoundingMode.HALF_UP);
            default:
                return real.setScale(0, RoundingMode.HALF_UP);
        }
    }
}
