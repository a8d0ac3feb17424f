/*
 * Binds theme beans into cards with a background drawable, a circular head image, the theme name,
 * a description and a cover image. Tapping the card passes the theme id, as text, to the
 * `AdapterOnitemClick` callback. Drawables such as `cover_head_title` come from the imported core
 * `R`. View ids and the placeholder images are named through the fully qualified component `R`,
 * since the two resource classes differ.
 */
package com.belbevik.componentpolitics.askpolitics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentpolitics.askpolitics.bean.ZhikuBean;
import com.belbevik.core.R;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

public class PoliticsZhikuAdapter extends BaseQuickAdapter<ZhikuBean, BaseViewHolder> {


	/**
	 * Supplies resources for the card background and serves as the Glide load scope for both
	 * images.
	 */
	private Context mContext;
	private AdapterOnitemClick onitemClick;

	public PoliticsZhikuAdapter(Context context,int layoutRecId,AdapterOnitemClick onitemClick) {
		super(layoutRecId);
		this.mContext = context;
		this.onitemClick = onitemClick;
	}
	@Override
	protected void convert(BaseViewHolder helper,final  ZhikuBean bean) {
		  RelativeLayout politics_zhiku_layout = helper.findView(com.belbevik.componentpolitics.R.id.politics_zhiku_layout);
          // The background is reset on every bind. Passing a null theme to `getDrawable` loads the
          // drawable without theme attributes.
          politics_zhiku_layout.setBackground(mContext.getResources().getDrawable(R.drawable.cover_head_title, null));

          ImageView politics_zhiku_user = helper.getView(com.belbevik.componentpolitics.R.id.politics_zhiku_user);
          String circleHeadImage = bean.getCircleHeadImage();
          // The head image is cropped to a circle with `CircleCrop`. If loading fails, the
          // `avatar` drawable is shown instead.
          Glide.with(mContext).load(circleHeadImage).error(com.belbevik.componentpolitics.R.drawable.avatar).transform(new CircleCrop()).into(politics_zhiku_user);

          TextView politics_zhiku_depart = helper.getView(com.belbevik.componentpolitics.R.id.politics_zhiku_depart);
          politics_zhiku_depart.setText(bean.getThemeName());

          TextView politics_zhiku_right = helper.getView(com.belbevik.componentpolitics.R.id.politics_zhiku_right);

          TextView politics_zhiku_title = helper.getView(com.belbevik.componentpolitics.R.id.politics_zhiku_title);
			politics_zhiku_title.setText(bean.getThemeDescribe());

          ImageView politics_zhiku_imag = helper.getView(com.belbevik.componentpolitics.R.id.politics_zhiku_image);
          String imageUrl = bean.getThemeBackImage();
          // The cover image uses `GlideRoundTransform(12)`, falling back to the
          // `img_loading_709x400` drawable if loading fails.
          Glide.with(mContext).load(imageUrl).error(com.belbevik.componentpolitics.R.drawable.img_loading_709x400).transform(new GlideRoundTransform(12)).into(politics_zhiku_imag);

          LinearLayout politics_zhiku = helper.getView(com.belbevik.componentpolitics.R.id.politics_zhiku);
          // A new listener on each bind ties a recycled card to the bean it now shows.
          politics_zhiku.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Concatenating with an empty string turns the theme id into a String whatever its
				// declared type, matching the `String` parameter of the callback.
				onitemClick.adapterOnitemClick( bean.getThemeId()+"");
			}
		});

	}

    /**
     * Receives the theme id of the tapped card as text.
     */
    public interface  AdapterOnitemClick{
        public void  adapterOnitemClick(String themeid);
    }
}
