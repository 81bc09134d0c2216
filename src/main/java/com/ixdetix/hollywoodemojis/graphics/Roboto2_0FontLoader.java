package com.ixdetix.hollywoodemojis.graphics;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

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

    private final AssetManager assets;

    private Typeface robotoBlack;
    private Typeface robotoBlackItalic;
    private Typeface robotoBold;
    private Typeface robotoBoldItalic;
    private Typeface robotoCondensedBold;
    private Typeface robotoCondensedBoldItalic;

    public Roboto2_0FontLoader(Context context) {
        assets = context.getAssets();
    }

    public Typeface getRobotoBlack() {
        if (robotoBlack == null) {
            robotoBlack = Typeface.createFromAsset(assets, ROBOTO_BLACK);
        }
        return robotoBlack;
    }

    public Typeface getRobotoBlackItalic() {
        if (robotoBlackItalic == null) {
            robotoBlackItalic = Typeface.createFromAsset(assets, ROBOTO_BLACK_ITALIC);
        }
        return robotoBlackItalic;
    }

    public Typeface getRobotoBold() {
        if (robotoBold == null) {
            robotoBold = Typeface.createFromAsset(assets, ROBOTO_BOLD);
        }
        return robotoBold;
    }

    public Typeface getRobotoBoldItalic() {
        if (robotoBoldItalic == null) {
            robotoBoldItalic = Typeface.createFromAsset(assets, ROBOTO_BOLD_ITALIC);
        }
        return robotoBoldItalic;
    }

    public Typeface getRobotoCondensedBold() {
        if (robotoCondensedBold == null) {
            robotoCondensedBold = Typeface.createFromAsset(assets, ROBOTO_CONDENSED_BOLD);
        }
        return robotoCondensedBold;
    }

    public Typeface getRobotoCondensedBoldItalic() {
        if (robotoCondensedBoldItalic == null) {
            robotoCondensedBoldItalic = Typeface.createFromAsset(assets, ROBOTO_CONDENSED_BOLD_ITALIC);
        }
        return robotoCondensedBoldItalic;
    }
}
