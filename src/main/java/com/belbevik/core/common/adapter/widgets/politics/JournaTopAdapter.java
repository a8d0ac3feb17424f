/*
 * Binds each JournaFireBean to one row of two tappable title chips, A and B, placed side by side.
 * convert first handles a row with no titles at all. Otherwise it sizes the chips by the length of
 * their text, tints their backgrounds by row position, and then sets text, visibility and click
 * handlers. Holders are recycled, so every path sets text, visibility and listeners again, and a
 * row never keeps state from a previous item.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaFireBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class JournaTopAdapter extends BaseQuickAdapter<JournaFireBean, BaseViewHolder> {
    /**
     * Used only to resolve colour resources in convert.
     */
    private Context mContext;
    /**
     * Applied to all four sides of both chips; LayoutParams.setMargins reads it as pixels, so it
     * does not scale with density.
     */
    private int margin = 10;

    public JournaTopAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JournaFireBean item) {
        TextView tv_a = helper.getView(R.id.heated_talk_a);
        TextView tv_b = helper.getView(R.id.heated_talk_b);
        // If both titles are empty, both sides are cleared and hidden, and the method returns
        // before layout and colours are applied.
        if (TextUtils.isEmpty(item.getHeatedTalkA()) && TextUtils.isEmpty(item.getHeatedTalkB())) {
            tv_a.setText(item.getHeatedTalkA());
            tv_b.setText(item.getHeatedTalkB());
            helper.setGone(R.id.heated_talk_a, true);
            helper.setGone(R.id.heated_talk_b, true);
            // Clearing the listeners drops the handlers left by an earlier item bound to this
            // recycled holder.
            tv_a.setOnClickListener(null);
            tv_b.setOnClickListener(null);
            return;
        }
        LinearLayout.LayoutParams params_a, params_b;
        // With only B present, A wraps its empty text and B takes the leftover width through its
        // weight. With only A present, both chips wrap. With both present, a width of 0 plus
        // weights splits the free width by title length: "ABCD" and "XY" get weights 4 and 2, so A
        // receives two thirds.
        if (TextUtils.isEmpty(item.getHeatedTalkA())) {
            params_a = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_b = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, item.getHeatedTalkB().length());
        } else if (TextUtils.isEmpty(item.getHeatedTalkB())) {
            params_a = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_b = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params_a = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, item.getHeatedTalkA().length());
            params_b = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, item.getHeatedTalkB().length());
        }
        params_a.setMargins(margin, margin, margin, margin);
        params_b.setMargins(margin, margin, margin, margin);
        tv_a.setLayoutParams(params_a);
        tv_b.setLayoutParams(params_b);

        // The chip backgrounds must be GradientDrawable shapes, or these casts throw; setColor
        // then replaces their fill colour.
        GradientDrawable bg_a = (GradientDrawable) tv_a.getBackground();
        GradientDrawable bg_b = (GradientDrawable) tv_b.getBackground();
        // The colour pair depends on the holder's layout position: 0 gives blue and yellow, 1
        // gives orange and green, and every later position gives yellow and blue.
        switch (helper.getLayoutPosition()) {
            case 0:
                bg_a.setColor(ContextCompat.getColor(mContext, R.color.politics_journa_blue));
                bg_b.setColor(ContextCompat.getColor(mContext, R.color.politics_journa_yellow));
                break;
            case 1:
                bg_a.setColor(ContextCompat.getColor(mContext, R.color.politics_journa_orange));
                bg_b.setColor(ContextCompat.getColor(mContext, R.color.politics_journa_green));
                break;
            default:
                bg_a.setColor(ContextCompat.getColor(mContext, R.color.politics_journa_yellow));
                bg_b.setColor(ContextCompat.getColor(mContext, R.color.politics_journa_blue));
        }

        tv_a.setText(item.getHeatedTalkA());
        tv_b.setText(item.getHeatedTalkB());
        // An empty side is hidden here. At most one side can be empty at this point, because the
        // case with both empty returned earlier.
        helper.setGone(R.id.heated_talk_a, TextUtils.isEmpty(item.getHeatedTalkA()));
        helper.setGone(R.id.heated_talk_b, TextUtils.isEmpty(item.getHeatedTalkB()));
        // A tap passes that side's open type and parameter to AtyIntent.to. Listeners go on both
        // sides, but a hidden side receives no taps.
        tv_a.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(item.getHeatedTalktypeA(), item.getHeatedTalkParamA());
            }
        });
        tv_b.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(item.getHeatedTalktypeB(), item.getHeatedTalkParamB());
            }
        });
    }
}
