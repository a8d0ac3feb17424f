// Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), written from this app's calls; not the library's code.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/** Set-up hook for a custom view on the login page. */
public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
