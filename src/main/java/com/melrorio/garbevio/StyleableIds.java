package com.melrorio.garbevio;

/**
 * These are attribute resource ids listed in ascending order. A value's position is its index in
 * the styled attributes read with the array, so reordering or inserting entries shifts every later
 * index.
 */
public final class StyleableIds {
    /**
     * The values must match the attribute ids generated for this build.
     */
    public static final int[] toolbarAttrs = {
            2130968659,
            2130968660,
            2130968661,
            2130968662,
            2130968663,
            2130968664,
            2130968665,
            2130968666,
            2130968668,
            2130968669,
            2130968670,
            2130968671
    };

    public static final int[] themeAttrs = {
            2130968625,
            2130968627,
            2130968628,
            2130968629,
            2130968646,
            2130969002,
            2130969004,
            2130969014,
            2130969016,
            2130969019,
            2130969021,
            2130969047,
            2130969051,
            2130969065,
            2130969066,
            2130969068,
            2130969416,
            2130969417,
            2130969457,
            2130969493,
            2130969558,
            2130969560,
            2130969565,
            2130969566,
            2130969630,
            2130969638
    };

    public static final int[] styleAttrs = {
            2130969008,
            2130969009,
            2130969010,
            2130969011,
            2130969012,
            2130969013,
            2130969015,
            2130969017,
            2130969018,
            2130969020,
            2130969048,
            2130969105,
            2130969106,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969114,
            2130969115,
            2130969116,
            2130969117,
            2130969640,
            2130969642
    };

    public static final int[] dimenAttrs = {
            2130969036
    };

    public static final int[] colorAttrs = {
            2130969480,
            2130969584
    };

    public static final int[] layoutAttrs = {
            2130969337,
            2130969458,
            2130969464,
            2130969465,
            2130969466,
            2130969481,
            2130969484
    };
}
