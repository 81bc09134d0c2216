/*
 * Serves six Roboto typefaces from fixed asset paths. Each getter goes through load, which keeps
 * the first Typeface made for a path and returns it on later calls. Only the first request for a
 * style reads the font file. Repeated requests, such as two calls to getRobotoBold, return the
 * same object.
 */
package com.ixdetix.hollywoodemojis.graphics;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the Roboto 2.0 typefaces from assets/fonts. Each typeface is created on first use and kept,
 * so the application holds one loader and every view shares its typefaces.
 */
public class Roboto2_0FontLoader {
    private static final String ROBOTO_BLACK = "fonts/Roboto-Black.ttf";
    private static final String ROBOTO_BLACK_ITALIC = "fonts/Roboto-BlackItalic.ttf";
    private static final String ROBOTO_BOLD = "fonts/Roboto-Bold.ttf";
    private static final String ROBOTO_BOLD_ITALIC = "fonts/Roboto-BoldItalic.ttf";
    private static final String ROBOTO_CONDENSED_BOLD = "fonts/RobotoCondensed-Bold.ttf";
    private static final String ROBOTO_CONDENSED_BOLD_ITALIC = "fonts/RobotoCondensed-BoldItalic.ttf";

    /**
     * Only the AssetManager is kept from the constructor's context, so load can create typefaces
     * later.
     */
    private final AssetManager assets;

    /**
     * Typefaces created so far, by asset path.
     */
    private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public Roboto2_0FontLoader(Context context) {
        assets = context.getAssets();
    }

    public Typeface getRobotoBlack() {
        return load(ROBOTO_BLACK);
    }

    public Typeface getRobotoBlackItalic() {
        return load(ROBOTO_BLACK_ITALIC);
    }

    public Typeface getRobotoBold() {
        return load(ROBOTO_BOLD);
    }

    public Typeface getRobotoBoldItalic() {
        return load(ROBOTO_BOLD_ITALIC);
    }

    public Typeface getRobotoCondensedBold() {
        return load(ROBOTO_CONDENSED_BOLD);
    }

    public Typeface getRobotoCondensedBoldItalic() {
        return load(ROBOTO_CONDENSED_BOLD_ITALIC);
    }

    private Typeface load(String path) {
        Typeface typeface = typefaces.get(path);
        // The map starts empty, so the first request for each path reaches createFromAsset.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, path);
            // Cached under its path, so the next request for that style skips the asset read.
            typefaces.put(path, typeface);
        }
        return typeface;
    }
}
