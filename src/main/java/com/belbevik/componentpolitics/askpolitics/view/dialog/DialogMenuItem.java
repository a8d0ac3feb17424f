package com.belbevik.componentpolitics.askpolitics.view.dialog;

/**
 * 菜单项: the text and an icon resource shown before it (0 for no icon).
 */
public class DialogMenuItem {
    public String mOperName;
    public int mResId;

    public DialogMenuItem(String operName, int resId) {
        mOperName = operName;
        mResId = resId;
    }
}
