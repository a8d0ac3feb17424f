/*
 * Supplies the LoadSir loading view. It inflates the common loading layout and, only while the
 * host activity is alive, plays either a Lottie JSON animation or a Glide-loaded drawable in the
 * same view.
 */
package com.belbevik.core.callback;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.belbevik.core.R;
import com.belbevik.core.util.AppUtils;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {

    @Override protected int onCreateView() {
        return R.layout.core_layout_common_loading;
    }

    @Override protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        LottieAnimationView lottieView = view.findViewById(R.id.lottieView);

        // 当activity 被销毁 或者 正在被销毁 时  不加载gif
        if (ActivityUtils.isActivityAlive(context)) {
            // AppUtils picks the format. The JSON path reads an asset by name; otherwise Glide
            // draws the drawable into the Lottie view, which is also an ImageView.
            if(AppUtils.loadingTypeIsJson()) {
                lottieView.setAnimation("loading.json");
            } else {
                Glide.with(context).load(R.drawable.loading).into(lottieView);
            }
        }
    }
}
