// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A title that hosts any content view; the selection callbacks go to an
 * OnPagerTitleChangeListener, which styles the content.
 */
public class CommonPagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private OnPagerTitleChangeListener mListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    /** Inflates the layout and makes it the (only) content, centred. */
    public void setContentView(int layoutId) {
        // The library inflates with no parent and adds the content as MATCH_PARENT; this stub
        // keeps the layout's own params and centres the content when no gravity is given.
        View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        removeAllViews();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        FrameLayout.LayoutParams lp;
        if (params instanceof FrameLayout.LayoutParams) {
            lp = (FrameLayout.LayoutParams) params;
        } else if (params != null) {
            lp = new FrameLayout.LayoutParams(params);
        } else {
            lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            lp.gravity = Gravity.CENTER;
        }
        addView(content, lp);
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mListener != null) {
            mListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mListener != null) {
            mListener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mListener != null) {
            mListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mListener != null) {
            mListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    // Content bounds are those of the content view (or of this view when it has none).

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public int getContentLeft() {
        // The library returns this view's own bounds unless a content position provider is set;
        // this stub measures the first child instead.
        View content = content();
        return content == null ? getLeft() : getLeft() + content.getLeft();
    }

    @Override
    public int getContentTop() {
        View content = content();
        return content == null ? getTop() : getTop() + content.getTop();
    }

    @Override
    public int getContentRight() {
        View content = content();
        return content == null ? getRight() : getLeft() + content.getRight();
    }

    @Override
    public int getContentBottom() {
        View content = content();
        return content == null ? getBottom() : getTop() + content.getBottom();
    }

    /** Receives the selection changes of a CommonPagerTitleView. */
    public interface OnPagerTitleChangeListener {

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
