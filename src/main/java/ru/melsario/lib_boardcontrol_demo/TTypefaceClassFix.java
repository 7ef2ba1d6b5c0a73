package ru.melsario.lib_boardcontrol_demo;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the assets, one per asset path: each font is loaded from the assets once and the
 * same Typeface is handed to every later caller.
 */
public class TTypefaceClassFix {
    private static final Map<String, Typeface> map_Typefaces = new HashMap<>();

    public static Typeface get(Context _context, String _string_AssetPath) {
        synchronized (map_Typefaces) {
            Typeface typeface = map_Typefaces.get(_string_AssetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(_context.getAssets(), _string_AssetPath);
                map_Typefaces.put(_string_AssetPath, typeface);
            }
            return typeface;
        }
    }
}
