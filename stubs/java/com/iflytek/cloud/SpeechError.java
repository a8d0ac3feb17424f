// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from this app's calls; not the library's code.
package com.iflytek.cloud;

/** An error code with its description. */
public class SpeechError extends Exception {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    /** The description, followed by the code when withCode is true. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (error code " + errorCode + ")" : description;
    }
}
