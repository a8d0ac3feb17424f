/*
 * Shows images full screen in a swipeable pager. It builds a list of GalleryImage from one of
 * three Intent sources, hands the list to GalleryListAdapter inside a ViewPager2, and opens on the
 * requested page. onCreate binds the views first, then initView injects the routed "index" extra
 * and fills the pager, so viewPager and index are both set before they are used.
 */
package com.belbevik.componentcommon.discuss.gallery;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentcommon.R;
import com.belbevik.componentcommon.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.js.Images;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseAty {
    @BindView(R2.id.gallery_viewpager)
    ViewPager2 viewPager;
    private static final String IS_BASE64 = "isBase64";
    private static final String IMAGES = "images";
    private static final String IMAGES_LIST = "imagesList";
    @Autowired
    int index;
    GalleryListAdapter adapter;
        List<GalleryImage> images;
    // 是否是base64格式
    boolean isBase64 = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_gallery_aty);
         bind = ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(com.belbevik.core.R.color.black).init();
        initView();
    }

    private void initView(){
        // Must run before the index check at the end of this method, otherwise index keeps its
        // default and the pager opens on the first page.
        ARouter.getInstance().inject(this);
        isBase64 = getIntent().getBooleanExtra(IS_BASE64,false);
        if (isBase64){
            // In Base64 mode the list is not taken from the Intent but read as a JSON array of
            // Images stored in mmkv under "imagesList", and each image string is wrapped as a
            // GalleryImage.
            String json  = mmkv.getString(IMAGES_LIST,"");
            Gson gson = new Gson();
            List<Images> items = gson.fromJson(json, new TypeToken<List<Images>>(){}.getType());
            images = new ArrayList<>();
            for (Images item : items){
                images.add(new GalleryImage(item.getImage()));
            }
        }else {
            images = getIntent().getParcelableArrayListExtra(IMAGES);
            // opentype "full_image" sends its one picture as "param"
            if (images == null && getIntent().getStringExtra("param") != null) {
                images = new ArrayList<>();
                images.add(new GalleryImage(getIntent().getStringExtra("param")));
            }
        }
        adapter = new GalleryListAdapter(R.layout.comment_gallery_list_view);
        adapter.setNewInstance(images);
        viewPager.setAdapter(adapter);
        // Page 0 is already shown, so only a later page inside the list is selected, and it is set
        // without animation; with 5 images, index 4 jumps to the last page while 5 is ignored.
        if (index > 0 && index < images.size()){
            viewPager.setCurrentItem(index,false);
        }
    }

    @OnClick(R2.id.back)
    public void goBack(){
        finish();
    }
}
