/*
 * Supplies a LoadSir empty-state view that reuses the common empty layout, hides its text and
 * shows a volunteer-specific image.
 */
package com.belbevik.core.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belbevik.core.R;
import com.kingja.loadsir.callback.Callback;

public class VolunteerEmptyCallback extends Callback {

    @Override protected int onCreateView() {
        return R.layout.core_layout_common_empty;
    }

    @Override protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);

        ImageView imageView = view.findViewById(R.id.img_empty);

        View tvContent = view.findViewById(R.id.txt_content);
        // GONE rather than INVISIBLE, so the hidden text takes no layout space.
        tvContent.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.volun_no_data);

    }

}
