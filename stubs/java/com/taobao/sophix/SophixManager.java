// Stand-in for Aliyun Sophix hot-fix (com.taobao.sophix), written from this app's calls; not the library's code.
package com.taobao.sophix;

/** Hot-fix manager. No patch is ever loaded here, so there is nothing to apply or restart for. */
public final class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing: the process would only need a restart to apply a loaded patch, and none is
     * ever loaded.
     */
    public void killProcessSafely() {
    }
}
