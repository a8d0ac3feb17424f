/*
 * Builds the load-more footer for BaseQuickAdapter's load-more module in code rather than from a
 * layout file. getRootView creates one 40dp FrameLayout holding four full-size state views tagged
 * with the library's load_more_* ids. The four getters find those views again through the holder
 * by the same ids, so an id changed in one place must change in the other.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;

/**
 * Load-more footer for BaseQuickAdapter lists in the app's grey small print: "loading" with a
 * small spinner, "tap to load more", "no more data" and "failed, tap to retry". The adapter's
 * load-more module switches between them and handles the taps on the footer.
 */
public class CustomAdapterLoadFooter extends BaseLoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        // RecyclerView.LayoutParams because the root becomes a list item itself; its height is a
        // fixed 40dp.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40)));

        // Unlike the other three states, the loading row is not set to GONE when it is built.
        LinearLayout loading = new LinearLayout(context);
        loading.setId(R.id.load_more_loading_view);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        // progressBarStyleSmall gives the platform's small spinner, which is then sized to 16dp
        // with a 6dp gap before the text.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int progressSize = SizeUtils.dp2px(16);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(progressSize, progressSize);
        progressParams.rightMargin = SizeUtils.dp2px(6);
        loading.addView(progressBar, progressParams);
        loading.addView(createText(context, context.getString(R.string.brvah_loading)));
        root.addView(loading, matchParent());

        // Every state fills the root, so whichever one is visible is centred in the 40dp band.
        root.addView(createState(context, R.id.load_more_load_complete_view, context.getString(R.string.brvah_load_complete)), matchParent());
        root.addView(createState(context, R.id.load_more_load_end_view, context.getString(R.string.brvah_load_end)), matchParent());
        root.addView(createState(context, R.id.load_more_load_fail_view, context.getString(R.string.brvah_load_failed)), matchParent());
        return root;
    }

    /**
     * A new params object for each child.
     */
    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * One centred line of text; hidden until the module shows its state.
     */
    private static View createState(Context context, int id, String text) {
        FrameLayout state = new FrameLayout(context);
        state.setId(id);
        state.setVisibility(View.GONE);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        state.addView(createText(context, text), textParams);
        return state;
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // setTextSize(float) takes sp, so this is 13sp.
        textView.setTextSize(13);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_999));
        return textView;
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        // Each getter returns one of the views built in getRootView, looked up by id inside the
        // footer's item view.
        return holder.getView(R.id.load_more_loading_view);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
