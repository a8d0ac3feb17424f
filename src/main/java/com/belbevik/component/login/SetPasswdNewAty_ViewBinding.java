/*
 * Binds SetPasswdNewAty's three password views and its back and confirm click handlers to views in
 * a layout, and releases them again in unbind. The one-argument constructor searches the
 * activity's window decor view. Clicks go through ButterKnife's DebouncingOnClickListener before
 * they reach imgBack and btEnsure.
 */
package com.belbevik.component.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetPasswdNewAty_ViewBinding implements Unbinder {
    private SetPasswdNewAty target;

    private View imgBackView;
    private View btEnsureView;

    @UiThread
    public SetPasswdNewAty_ViewBinding(SetPasswdNewAty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPasswdNewAty_ViewBinding(final SetPasswdNewAty target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or if the view is not a PasswordText,
        // and the string names the field in that error.
        target.layoutOriginPasswd = Utils.findRequiredViewAsType(source, R.id.layout_origin_passwd, "field 'layoutOriginPasswd'", PasswordText.class);
        target.layoutFirstPasswd = Utils.findRequiredViewAsType(source, R.id.layout_first_passwd, "field 'layoutFirstPasswd'", PasswordText.class);
        target.layoutSecondPasswd = Utils.findRequiredViewAsType(source, R.id.layout_second_passwd, "field 'layoutSecondPasswd'", PasswordText.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'imgBack'");
        // The view is kept so that unbind can detach its listener later.
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_ensure, "method 'btEnsure'");
        btEnsureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btEnsure();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPasswdNewAty target = this.target;
        // unbind works only once: target is cleared right after this check, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutOriginPasswd = null;
        target.layoutFirstPasswd = null;
        target.layoutSecondPasswd = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btEnsureView.setOnClickListener(null);
        btEnsureView = null;
    }
}
