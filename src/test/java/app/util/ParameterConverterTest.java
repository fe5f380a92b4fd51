/*
 * Plain JUnit test of ParameterConverter's conversions between text, raw parameter values and
 * typed values. The first test parses text into its raw form and reads it back, so each pair of
 * calls must agree. The second checks that unreadable text or a missing parameter gives null
 * rather than an exception.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMParameters;

import org.junit.Test;

public class ParameterConverterTest {

    @Test
    public void restValuesReadBackThroughTheRawForm() {
        // The text 12.57 becomes the raw value 1257, one hundred times larger, and reading 1257
        // back gives 12.57 again.
        String raw = String.valueOf(ParameterConverter.parseValue("12.57", XMParameters.BATTERY_VOLTAGE_CENTIVOLTS));
        assertEquals("1257", raw);
        assertEquals(Double.valueOf(12.57), ParameterConverter.fromRestValue(XMParameters.BATTERY_VOLTAGE_CENTIVOLTS, raw, Double.class));

        assertEquals(XMBoolean.TRUE, ParameterConverter.fromRestValue(XMParameters.LOCKED_BOOLEAN,
                String.valueOf(ParameterConverter.parseValue("true", XMParameters.LOCKED_BOOLEAN)), XMBoolean.class));
        // The Bluetooth reader takes the parsed value directly, without turning it into a string
        // first.
        assertEquals(XMEnabled.DISABLED, ParameterConverter.fromBtValue(XMParameters.SECURE_BY_APP,
                ParameterConverter.parseValue("false", XMParameters.SECURE_BY_APP), XMEnabled.class));
        assertEquals("Karel", ParameterConverter.fromRestValue(XMParameters.DRIVER_NAME_STRING, "Karel", String.class));
    }

    @Test
    public void unreadableValuesGiveNull() {
        assertNull(ParameterConverter.parseValue("n/a", XMParameters.ODOMETER_KILOMETERS));
        // A null parameter also gives null, not an exception.
        assertNull(ParameterConverter.parseValue("12", null));
        assertNull(ParameterConverter.fromRestValue(XMParameters.ODOMETER_KILOMETERS, "n/a", Long.class));
    }
}
