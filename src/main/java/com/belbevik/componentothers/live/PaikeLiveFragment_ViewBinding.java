/*
 * Binds the fragment's annotated view fields to views found in an inflated layout, and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which fails when a view is
 * missing or has the wrong type, and stores the result in the matching field. unbind nulls every
 * field and may succeed only once.
 */
package com.belbevik.componentothers.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belbevik.componentothers.R;
import com.belbevik.core.player.ui.sdplayer.SDVideoPrePlayer;
import com.youth.banner.Banner;

public class PaikeLiveFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; unbind uses null to detect a repeat
     * call.
     */
    private PaikeLiveFragment target;

    public PaikeLiveFragment_ViewBinding(PaikeLiveFragment target, View source) {
        this.target = target;

        // Each view id must exist in the source layout with the given class. The field name in the
        // message identifies which binding failed.
        target.mVerticalLivePlayer = Utils.findRequiredViewAsType(source, R.id.vertical_live_player, "field 'mVerticalLivePlayer'", SDVideoPrePlayer.class);
        target.imageXin = Utils.findRequiredViewAsType(source, R.id.paike_live_xin, "field 'imageXin'", ImageView.class);
        target.lottieView = Utils.findRequiredViewAsType(source, R.id.paike_live_lottieview, "field 'lottieView'", LottieAnimationView.class);
        target.textXin = Utils.findRequiredViewAsType(source, R.id.paike_live_xintext, "field 'textXin'", TextView.class);
        target.imageLiuYan = Utils.findRequiredViewAsType(source, R.id.paike_live_liuyan, "field 'imageLiuYan'", ImageView.class);
        target.textLiuYan = Utils.findRequiredViewAsType(source, R.id.paike_live_liuyantext, "field 'textLiuYan'", TextView.class);
        target.imageFenXiang = Utils.findRequiredViewAsType(source, R.id.paike_live_fenxiang, "field 'imageFenXiang'", ImageView.class);
        target.imageLogo = Utils.findRequiredViewAsType(source, R.id.paike_live_logo, "field 'imageLogo'", ImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.paike_live_name, "field 'textName'", TextView.class);
        target.textLocation = Utils.findRequiredViewAsType(source, R.id.paike_live_location, "field 'textLocation'", TextView.class);
        target.textContent = Utils.findRequiredViewAsType(source, R.id.paike_live_content, "field 'textContent'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.paike_vertical_vp_container, "field 'banner'", Banner.class);
    }

    @Override
    public void unbind() {
        PaikeLiveFragment target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears the holder's reference before the fields, so a repeat call fails at the check
        // above.
        this.target = null;

        // Every field set in the constructor is nulled here; touching a view after unbind gives
        // null.
        target.mVerticalLivePlayer = null;
        target.imageXin = null;
        target.lottieView = null;
        target.textXin = null;
        target.imageLiuYan = null;
        target.textLiuYan = null;
        target.imageFenXiang = null;
        target.imageLogo = null;
        target.textName = null;
        target.textLocation = null;
        target.textContent = null;
        target.banner = null;
    }
}
