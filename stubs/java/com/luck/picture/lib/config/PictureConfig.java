// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls; not the library's code.
package com.luck.picture.lib.config;

/**
 * Picker constants.
 */
public final class PictureConfig {

    /** Default request code of a picker started with forResult(int). */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
