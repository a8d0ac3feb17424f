// Stand-in for EasyFloat (com.lzf.easyfloat), written from this app's calls; not the library's code.
package com.lzf.easyfloat;

/**
 * Floating windows by tag. This app only asks whether a float is showing and dismisses it; it
 * never creates one through EasyFloat (its radio float is its own FloatWindowView, and no builder
 * is called), so no EasyFloat window can exist.
 */
public final class EasyFloat {

    private EasyFloat() {
    }

    /** Always false: no float is ever created through EasyFloat in this app. */
    public static boolean isShow(String tag) {
        return false;
    }

    /** Nothing to remove: no float is ever created through EasyFloat in this app. */
    public static void dismiss(String tag) {
    }
}
