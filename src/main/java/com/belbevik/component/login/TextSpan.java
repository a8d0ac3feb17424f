/*
 * Clickable text span that opens the "/users/web" route through ARouter with a URL chosen by its
 * type. Type 1 loads the agreement URL, and any other value loads the privacy URL with an extra
 * type of 1. The span's text is drawn in the primary color with no underline or shadow.
 */
package com.belbevik.component.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ColorUtils;
import com.belbevik.core.net.ApiConstance;

/**
 * 点击实现跳转span
 */
public class TextSpan extends ClickableSpan {
    private int type;
    private String content;

    public TextSpan(int type, String content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public void onClick(View widget) {
        if (type == 1) {
            ARouter.getInstance().build("/users/web")
                    .withString("url", ApiConstance.API_AGREEMENT)
                    .navigation();
        } else {
            ARouter.getInstance().build("/users/web")
                    .withString("url", ApiConstance.API_PRIVACY)
                    .withInt("type", 1)
                    .navigation();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super so that these settings replace the default link color and underline.
        ds.setColor(ColorUtils.getColor(R.color.primary));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
