// Stand-in for the AndroidMP3Recorder library (com.czt.mp3recorder), written from this app's calls; not the library's code.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into an MP3 file. MP3 encoding needs the library's native LAME
 * encoder, which does not exist here, so {@link #start()} fails with an IOException (the caller
 * catches it) and nothing is written to the file.
 */
public class MP3Recorder {

    private final File recordFile;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    /**
     * @throws IOException always: no MP3 encoder is available
     */
    public void start() throws IOException {
        throw new IOException("MP3 encoder not available; cannot record to " + recordFile);
    }

    /** Nothing can be recording (start() always fails), so there is nothing to stop. */
    public void stop() {
    }
}
