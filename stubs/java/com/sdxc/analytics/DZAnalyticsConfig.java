// Stand-in for the DZ analytics SDK (com.sdxc.analytics), written from this app's calls; not the library's code.
package com.sdxc.analytics;

/** Analytics settings; the values are kept as set. */
public class DZAnalyticsConfig {

    private final boolean printLog;

    private DZAnalyticsConfig(Builder builder) {
        this.printLog = builder.printLog;
    }

    public static class Builder {

        private boolean printLog;

        public Builder printLog(boolean printLog) {
            this.printLog = printLog;
            return this;
        }

        public DZAnalyticsConfig build() {
            return new DZAnalyticsConfig(this);
        }
    }
}
