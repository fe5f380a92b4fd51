package com.melrorio.garbevio.common.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A fragment reports its type to the bottom navigation, which picks the highlighted tab from it, so
 * each type must create the fragment that reports that type. Types 9 and 10 are the PIN settings
 * variants of CreatePinFragment (11).
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentFactoryTest {

    @Test
    public void eachTypeCreatesTheFragmentOfThatType() {
        int[] types = {1, 2, 3, 4, 5, 6, 7, 8, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 26, 28, 29,
                30, 31, 32, 33, 34, 35, 36, 37, 38};
        for (int type : types) {
            assertEquals(type, FragmentFactory.create(type).getFragmentType());
        }
    }
}
