// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls; not the library's code.
package cn.sharesdk.framework;

/** Stored account data of a platform. Nobody ever signs in here, so it stays empty. */
public class PlatformDb {

    /** The stored account data as JSON text: always an empty object. */
    public String exportData() {
        return "{}";
    }
}
