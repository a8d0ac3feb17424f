// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls; not the library's code.
package cn.sharesdk.framework;

/** Single-value asynchronous answer. */
public interface ShareSDKCallback<T> {

    void onCallback(T value);
}
