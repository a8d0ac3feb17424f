/*
 * A compound view that inflates a password field with a show/hide checkbox and exposes the typed
 * text and the hint. Toggling the checkbox swaps the field's transformation method: checked masks
 * the characters, and unchecked shows them as plain text.
 */
package com.belbevik.component.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class PasswordText extends RelativeLayout {

    private EditText tvPasswd;
    private CheckBox checkPasswd;

    public PasswordText(Context context) {
        this(context, null);
    }

    public PasswordText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null parent drops the root element's layout_ attributes, so addView
        // then gives the root default layout params.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.login_layout_password_text, null);
        addView(view);
        tvPasswd = view.findViewById(R.id.tv_passwd);
        checkPasswd = view.findViewById(R.id.chk_passwd_show);
        checkPasswd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                tvPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
    }

    public void setTextHint(String hintStr) {
        if (tvPasswd != null) {
            tvPasswd.setHint(hintStr);
        }
    }

    /**
     * Returns an empty string when the field was not found in the layout, so callers never get
     * null.
     */
    public String getText() {
        if (tvPasswd != null) {
            return tvPasswd.getText().toString();
        }
        return "";
    }

}
