package com.melrorio.garbevio.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TextFormatterTest {

    private Locale defaultLocale;

    @Before
    public void useUsLocale() {
        defaultLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void distanceIsShownInTheCarsUnitSystem() {
        assertEquals("16.1", TextFormatter.formatDistance("km", 16.09344));
        assertEquals("10", TextFormatter.formatDistance("mi", 16.09344));
        assertEquals("--", TextFormatter.formatDistance("mi", null));
    }
}
