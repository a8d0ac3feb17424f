// Stand-in for AndroidAutoSize (me.jessyan.autosize), written from this app's calls; not the library's code.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Global settings; here only the screen size, read from the system display metrics. */
public final class AutoSizeConfig {

    private static volatile AutoSizeConfig instance;

    private int screenWidth;
    private int screenHeight;

    private AutoSizeConfig() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    instance = new AutoSizeConfig();
                }
            }
        }
        return instance;
    }

    /** Screen width in pixels. */
    public int getScreenWidth() {
        return screenWidth;
    }

    /** Screen height in pixels. */
    public int getScreenHeight() {
        return screenHeight;
    }
}
