package cz.garbevio.communication.model.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMCarNameTest {

    @Test
    public void storedNameReadsBackAndBadTextGivesNull() {
        XMCarName name = new XMCarName("Skoda Octavia", "1AB 2345", "Blue");

        assertEquals(name, XMCarName.deserialize(name.serialize()));
        assertNull(XMCarName.deserialize(""));
        assertNull(XMCarName.deserialize("{not json"));
    }

    @Test
    public void displayNamesFallBackInTheirOwnOrder() {
        assertEquals("Blue", new XMCarName("Skoda Octavia", "1AB 2345", "Blue").getDisplayNameShort());

        XMCarName noNick = new XMCarName("Skoda Octavia", "1AB 2345", null);
        assertEquals("Skoda Octavia", noNick.getDisplayNameDefault());
        assertEquals("1AB 2345", noNick.getDisplayNameShort());
        assertEquals("1AB 2345 - Skoda Octavia", noNick.getDisplayNameFull(true));
        assertEquals("Skoda Octavia - 1AB 2345", noNick.getDisplayNameFull(false));

        assertEquals("1AB 2345", new XMCarName("", "1AB 2345", "").getDisplayNameDefault());
        assertEquals("1AB 2345 -", new XMCarName(null, "1AB 2345", null).getDisplayNameFull(true));
    }
}
