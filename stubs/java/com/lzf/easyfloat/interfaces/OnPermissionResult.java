// Stand-in for EasyFloat (com.lzf.easyfloat), written from this app's calls; not the library's code.
package com.lzf.easyfloat.interfaces;

/** Receives whether the overlay ("draw over other apps") permission is granted. */
public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
