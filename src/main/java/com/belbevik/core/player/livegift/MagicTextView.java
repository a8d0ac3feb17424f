/*
 * Text view for the live room's like combo count, such as "x3". It adds no behaviour and only
 * passes each constructor's arguments to AppCompatTextView.
 */
package com.belbevik.core.player.livegift;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 直播间点赞连击数（"x3"）的文字
 */
public class MagicTextView extends AppCompatTextView {

    public MagicTextView(@NonNull Context context) {
        super(context);
    }

    public MagicTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This form lets a style attribute from the theme apply when the view is inflated.
     */
    public MagicTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
