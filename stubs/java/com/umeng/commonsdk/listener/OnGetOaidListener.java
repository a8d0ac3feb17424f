// Stand-in for UMeng analytics (com.umeng), written from this app's calls; not the library's code.
package com.umeng.commonsdk.listener;

/** Receives the device's OAID. */
public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
