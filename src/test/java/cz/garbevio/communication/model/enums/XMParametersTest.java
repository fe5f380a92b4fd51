package cz.garbevio.communication.model.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import cz.garbevio.communication.bluetooth.CommandValue;
import cz.garbevio.communication.bluetooth.ResponseParser;
import cz.garbevio.communication.exception.InvalidDataType;
import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.rest.XMRestCarPropertyItem;
import cz.garbevio.communication.model.rest.args.XMCarSubscribeArgs;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class XMParametersTest {

    @Test
    public void everyParameterResolvesFromItsBluetoothCodeAndRestName() {
        for (XMParameters parameter : XMParameters.values()) {
            if (parameter == XMParameters.UNKNOWN) {
                continue;
            }
            int code = parameter.getBtConst();
            assertSame(parameter, XMParameters.getByBtConst(code, true));
            // An ACK carries the id as a signed byte.
            assertSame(parameter, XMParameters.fromValue((byte) code));
            assertSame(parameter, XMParameters.getByRestApiName(parameter.getRestApiName(), true));
        }
    }

    @Test
    public void unknownCodesAndNamesGiveNullOrUnknownOrThrow() {
        assertNull(XMParameters.getByBtConst(0x7F, false));
        assertNull(XMParameters.getByRestApiName("NoSuchParam", false));
        assertNull(XMParameters.getByRestApiName(null, false));
        assertSame(XMParameters.UNKNOWN, XMParameters.fromValue(0x7F));
        assertThrows(InvalidDataType.class, () -> XMParameters.getByBtConst(0x7F, true));
        assertThrows(InvalidDataType.class, () -> XMParameters.getByRestApiName("NoSuchParam", true));
    }

    @Test
    public void boxFrameIsReadIntoParameterValuesSkippingUnknownIds() {
        byte[] frame = {
                0x12, 1, (byte) 0xFB,   // inside temperature, signed: -5
                0x7F, 2, 0x11, 0x22,    // unknown id, stepped over
                0x02, 1, 0x03,          // locked: XMBoolean.TRUE
                0x00
        };

        List<CommandValue> values = new ResponseParser().parse(frame);

        assertEquals(2, values.size());
        assertSame(XMParameters.TEMP_INSIDE_CELSIUS, values.get(0).getCommand());
        assertEquals(Long.valueOf(-5), values.get(0).getValue());
        assertSame(XMParameters.LOCKED_BOOLEAN, values.get(1).getCommand());
        assertSame(XMBoolean.TRUE, XMBoolean.fromValue(values.get(1).getValue()));
    }

    @Test
    public void subscriptionAndPushedPropertiesUseRestNames() {
        Gson gson = new Gson();
        String json = gson.toJson(new XMCarSubscribeArgs("install-1",
                Arrays.asList(XMParameters.TEMP_INSIDE_CELSIUS, XMParameters.DOORS_BITWISE)));
        assertTrue(json, json.contains("\"requestedProperties\":[\"ParamTemperatureIndoor\",\"ParamDoors\"]"));

        // No list asks for every property: the key is left out.
        String all = gson.toJson(new XMCarSubscribeArgs("install-1", null));
        assertFalse(all, all.contains("requestedProperties"));

        XMRestCarPropertyItem pushed = gson.fromJson("{\"key\":\"ParamTemperatureIndoor\",\"value\":\"-5\"}", XMRestCarPropertyItem.class);
        assertSame(XMParameters.TEMP_INSIDE_CELSIUS, pushed.getKey());
        assertEquals("-5", pushed.getValue());
        assertNull(gson.fromJson("{\"key\":\"NoSuchParam\",\"value\":\"1\"}", XMRestCarPropertyItem.class).getKey());
    }

    @Test
    public void valueClassMustFitTheParameterType() {
        XMParameters.LOCKED_BOOLEAN.validateGetValueClass(XMBoolean.class);
        XMParameters.DOORS_BITWISE.validateGetValueClass(XMDoors.class);
        XMParameters.TEMP_OUTSIDE_CELSIUS.validateGetValueClass(Double.class);
        XMParameters.DRIVER_NAME_STRING.validateGetValueClass(String.class);

        assertThrows(IllegalArgumentException.class, () -> XMParameters.LOCKED_BOOLEAN.validateGetValueClass(Long.class));
        assertThrows(IllegalArgumentException.class, () -> XMParameters.SECURE_BY_APP.validateGetValueClass(XMBoolean.class));
    }
}
