// Stand-in for the SiliCompressor library (com.iceteck.silicompressorr), written from this app's calls; not the library's code.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.net.URISyntaxException;

/**
 * Media compressor. Video transcoding needs the library's MediaCodec pipeline, which this
 * stand-in does not have, so {@link #compressVideo} fails instead of pretending to compress.
 */
public class SiliCompressor {

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Would write a smaller copy of the video into {@code destinationDir} and return its path.
     *
     * @throws UnsupportedOperationException always: video compression is not available
     */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        throw new UnsupportedOperationException("Video compression is not available (SiliCompressor stand-in): "
                + videoFilePath);
    }
}
