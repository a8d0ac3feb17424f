// Stand-in for AndroidAutoSize (me.jessyan.autosize), written from this app's calls; not the library's code.
package me.jessyan.autosize;

import android.content.res.Resources;

/**
 * The real library rescales the density so a design size fills the screen. This stand-in keeps
 * the system density: layouts are measured with the device's own dp.
 */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /** Leaves the resources' density unchanged. */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        // Intentionally no rescaling; see the class comment.
    }
}
