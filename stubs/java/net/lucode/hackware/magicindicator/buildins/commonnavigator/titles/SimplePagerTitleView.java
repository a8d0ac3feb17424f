// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A centred one-line text title: normal colour when deselected, selected colour when selected.
 */
public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    protected int mNormalColor;
    protected int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Colours switch on selection only.
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Colours switch on selection only.
    }

    private float textWidth() {
        CharSequence text = getText();
        return text == null ? 0f : getPaint().measureText(text, 0, text.length());
    }

    private float textHeight() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    // Content bounds are those of the text, centred between the (compound) paddings.

    @Override
    public int getContentLeft() {
        // The library centres the text's getTextBounds width on the whole view, without limiting
        // it to the paddings; this stub centres measureText's width, capped at the inner width,
        // between the compound paddings.
        int inner = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float width = Math.min(textWidth(), Math.max(0, inner));
        return Math.round(getLeft() + getCompoundPaddingLeft() + (inner - width) / 2f);
    }

    @Override
    public int getContentRight() {
        int inner = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float width = Math.min(textWidth(), Math.max(0, inner));
        return Math.round(getLeft() + getCompoundPaddingLeft() + (inner + width) / 2f);
    }

    @Override
    public int getContentTop() {
        int inner = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        return Math.round(getTop() + getCompoundPaddingTop() + (inner - textHeight()) / 2f);
    }

    @Override
    public int getContentBottom() {
        int inner = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        return Math.round(getTop() + getCompoundPaddingTop() + (inner + textHeight()) / 2f);
    }
}
