package com.melrorio.garbevio.common.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's fonts from assets/fonts/NAME.ttf by name ("regular", "bold", "light", "icons")
 * and keeps each loaded Typeface. init must run once, with the application context, before
 * getInstance.
 */
public class FontManager {

    private static FontManager instance;

    private final Context context;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    private FontManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new FontManager(context);
    }

    public static FontManager getInstance() {
        return instance;
    }

    public synchronized Typeface getTypeface(String fontName) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
