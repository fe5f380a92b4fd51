package cz.garbevio.communication.model.entities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cz.garbevio.communication.model.enums.XMBoolean;

import org.junit.Test;

public class XMDoorsTest {

    @Test
    public void eachOpeningIsReadFromItsTwoBits() {
        // front left TRUE (3), front right FALSE (1), trunk TRUE (bits 8-9), the rest UNKNOWN
        XMDoors doors = XMDoors.fromValue(0b11_0000_0111L);

        assertSame(XMBoolean.TRUE, doors.getFrontLeftOpen());
        assertSame(XMBoolean.FALSE, doors.getFrontRightOpen());
        assertSame(XMBoolean.UNKNOWN, doors.getRearLeftOpen());
        assertSame(XMBoolean.TRUE, doors.getTrunkOpen());
        assertSame(XMBoolean.UNKNOWN, doors.getRoofOpen());
        assertTrue(doors.isAnyOpen());

        assertTrue(XMDoors.isUnknown(XMDoors.fromValue(0)));
        assertFalse(XMDoors.fromValue(0b0101_0101_0101_0101L).isAnyOpen());
    }
}
