// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls; not the library's code.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loader supplied by the app; the stand-in uses it to show images in the external preview.
 */
public interface ImageEngine {

    /**
     * Loads the image at {@code url} (file path, content Uri or web address) into the view.
     */
    void loadImage(Context context, String url, ImageView imageView);
}
