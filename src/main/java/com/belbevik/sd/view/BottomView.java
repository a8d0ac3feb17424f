/*
 * Builds a horizontal bottom navigation bar from a list of navigation entries, read from a cached
 * JSON string in MMKV or from AppUtils defaults. Entries whose opentype is not among the field
 * values of a navigation-type class are dropped before any views are built. The constructor lays
 * out inflated icon-and-title items through setNavImage, while setNavAnimation and
 * resetNavAnimation build or update bare Lottie views instead. Selection state lives in
 * currentItem, currentLottieView, currentTextView and defaultSelectPosition, which the click
 * handlers and selectItem change together before reporting the new entry to the
 * OnSelectNavListener.
 */
package com.belbevik.sd.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.sd.R;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Item widths are an equal share of the screen width minus 10dp, and the selected index is read
 * modulo the item count wherever it picks an item.
 */
public class BottomView extends LinearLayout {
    /**
     * Style value that gives an item a taller, bottom-aligned slot.
     */
    private final static String PLUS_TYPE = "plus";
    /**
     * Bundled Lottie fallbacks, picked by item index modulo five; for example, index 6 uses
     * anim_1.json.
     */
    private static final String[] LOCALANIMS = {"icons/bottomAmin/anim_0.json", "icons/bottomAmin/anim_1.json",
            "icons/bottomAmin/anim_2.json", "icons/bottomAmin/anim_3.json", "icons/bottomAmin/anim_4.json"};
    /**
     * Allowed opentype values collected by reflection in the constructor; entries with any other
     * opentype are removed from the list.
     */
    private final List<String> navTypes = new ArrayList<>();
    private final int width;
    /**
     * Index of the selected item; it may exceed the item count, so readers take it modulo
     * navs.size(), e.g. 7 with 5 items selects index 2.
     */
    private int defaultSelectPosition;
    private List<MainNavigationEntity> navs;
    /**
     * Entry currently selected; setOnSelectNavListener reports it immediately when a listener is
     * registered.
     */
    private MainNavigationEntity currentItem;
    /**
     * Icon view of the selected item in the inflated layout, reset when another item is chosen.
     */
    private LottieAnimationView currentLottieView;
    /**
     * Title of the selected item when it shows a static icon; it is recoloured to the default text
     * colour on deselection.
     */
    private AppCompatTextView currentTextView;
    /**
     * Lottie view that is currently playing; a click on another view stops it, rewinds it to
     * progress 0 and takes its place.
     */
    private LottieAnimationView clickLottieView;
    private OnSelectNavListener selectListener;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Usable width for items: a 1080px screen at density 3 gives 1080 - 30 = 1050px, so five
        // items get 210px each.
        width = getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(10);
        // Multi-process MMKV instance holding the cached nav list under bottom_nav and the
        // preferred tab under DefaultTabIndex.
        MMKV defaultMMKV = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "");
        Log.i("MMKV---", "BottomView: " + defaultMMKV);
        if (defaultMMKV != null) {
            try {
                // An empty cache, or any exception while reading or parsing it, falls back to the
                // navs from AppUtils.
                if (!TextUtils.isEmpty(defaultMMKV.decodeString("bottom_nav"))) {
                    Log.i("MMKV---", "BottomView: " + defaultMMKV.decodeString("bottom_nav"));
                    navs = GsonUtils.fromJson(defaultMMKV.decodeString("bottom_nav"),
                            new TypeToken<ArrayList<MainNavigationEntity>>() {
                            }.getType());
                } else {
                    navs = AppUtils.getMainBottomNavs();
                    Log.i("MMKV---222", "BottomView: " + GsonUtils.toJson(navs));
                }
            }catch (Exception e){
                navs = AppUtils.getMainBottomNavs();
                Log.i("MMKV---3333", "BottomView: " + GsonUtils.toJson(navs));

            }
            // The key is checked first so that a missing entry falls back to the AppUtils default
            // index instead of decodeInt's default value.
            if (defaultMMKV.containsKey("DefaultTabIndex")) {
                defaultSelectPosition = defaultMMKV.decodeInt("DefaultTabIndex");
            } else {
                defaultSelectPosition = AppUtils.getBottomNavDefaultIndex();
            }
        } else {
            navs = AppUtils.getMainBottomNavs();
            defaultSelectPosition = AppUtils.getBottomNavDefaultIndex();
        }
        try {
            Class<?> myClass = Class.forName("com.belbevik.core.common.MainNavOpentype");
            //获取并遍历类的所有变量
            Field[] fields = myClass.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                // Field.get ignores its argument for static fields, so each static constant's
                // value is recorded as a string in the set of allowed opentypes.
                navTypes.add(String.valueOf(field.get(String.class)));
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // The constructor builds the inflated layout; setNavAnimation is reached only through
        // explicit calls or through resetNavAnimation.
        setNavImage();
    }

    /**
     * Updates the bar to a new list. When the filtered count matches, only changed Lottie icons
     * are swapped in place; otherwise the views are discarded and rebuilt as bare Lottie views.
     * Null or empty input leaves the bar untouched.
     */
    public void resetNavAnimation(List<MainNavigationEntity> newNavs) {
        if (ListUtil.isNullOrEmpty(newNavs)) {
            return;
        }
        //移除不合法的底部菜单
        Iterator<MainNavigationEntity> iterator = newNavs.iterator();
        MainNavigationEntity entity;
        while (iterator.hasNext()) {
            entity = iterator.next();
            if (!navTypes.contains(entity.getOpentype())) {
                iterator.remove();
            }
        }

        //两部分item数量相同，仅更换动画
        if (navs.size() == newNavs.size()) {
            //判断两部分数据是否相同
            if (navs.toString().equals(newNavs.toString())) {
                return;
            }
            for (int i = 0; i < navs.size(); i++) {
                View view = getChildAt(i);
                LottieAnimationView lottieView;
                // In the views built by addView(MainNavigationEntity, ...), a "plus" item is a
                // FrameLayout holding the ImageView at index 0 and the Lottie view at index 1.
                // Items inflated by setNavImage are looked up by id.
                if (view instanceof LottieAnimationView) {
                    lottieView = (LottieAnimationView) view;
                } else if (view instanceof FrameLayout) {
                    lottieView = (LottieAnimationView) ((FrameLayout) view).getChildAt(1);
                } else {
                    lottieView = view.findViewById(R.id.lottie_view);
                }
                MainNavigationEntity oldNav = navs.get(i);
                MainNavigationEntity newNav = newNavs.get(i);
                // Only entries whose new icon is non-empty and differs from the old one are
                // touched; appending an empty string turns a null icon into the text null, so the
                // comparison cannot throw.
                if (!TextUtils.isEmpty(newNav.getNav_icon())
                        && !(oldNav.getNav_icon() + "").equals(newNav.getNav_icon() + "")) {
                    // Loads from the URL, falling back to the bundled animation for this index if
                    // loading fails.
                    lottieView.setAnimationFromUrl(newNav.getNav_icon());
                    String localAnim = LOCALANIMS[i % LOCALANIMS.length];
                    int finalI = i;
                    lottieView.setFailureListener(result -> lottieView.setAnimation(localAnim));
                    // The old entry is replaced so that later clicks report the new data.
                    navs.set(i, newNavs.get(i));
                    // The click handler is replaced with one bound to this index, and it switches
                    // only when a different view is recorded as playing.
                    lottieView.setOnClickListener(v -> {
                        defaultSelectPosition = finalI;
                        if (clickLottieView != null && clickLottieView != lottieView) {
                            clickLottieView.cancelAnimation();
                            clickLottieView.setProgress(0);
                            clickLottieView = lottieView;
                            lottieView.playAnimation();
                            if (selectListener != null) {
                                selectListener.onSelect(navs.get(finalI));
                            }
                        }
                    });
                }
            }
        } else {
            // Different item count: every view is rebuilt from the new list.
            removeAllViews();
            navs = newNavs;
            setNavAnimation();
        }

    }

    /**
     * Builds one bare Lottie view per valid entry and tints the bar gray when isGrayMode is 1; a
     * list emptied by filtering shows a toast instead of building anything.
     */
    public void setNavAnimation() {
        if (ListUtil.isNullOrEmpty(navs)) {
            return;
        }
        //移除不合法的底部菜单
        Iterator<MainNavigationEntity> iterator = navs.iterator();
        MainNavigationEntity entity;
        while (iterator.hasNext()) {
            entity = iterator.next();
            if (!navTypes.contains(entity.getOpentype())) {
                iterator.remove();
            }
        }
        if (ListUtil.isNullOrEmpty(navs)) {
            ToastUtils.showShort(R.string.bottom_no_item);
            return;
        }

        for (int i = 0; i < navs.size(); i++) {
            MainNavigationEntity nav = navs.get(i);
            LottieAnimationView lottieView = new LottieAnimationView(getContext());
            lottieView.setContentDescription(nav.getTitle());
            String localAnim = LOCALANIMS[i % LOCALANIMS.length];
            if (!TextUtils.isEmpty(nav.getNav_icon())) {
                // Only an http URL ending in .json is loaded remotely; any other non-empty value
                // is passed to setAnimation as an asset name.
                if (nav.getNav_icon().startsWith("http") && nav.getNav_icon().endsWith(".json")) {
                    lottieView.setAnimationFromUrl(nav.getNav_icon());
                } else {
                    lottieView.setAnimation(nav.getNav_icon());
                }
            } else {
                lottieView.setAnimation(localAnim);
            }
            // Recorded now so that setOnSelectNavListener can report the selection before the
            // animation has loaded.
            if (defaultSelectPosition % navs.size() == i) {
                currentItem = nav;
            }
            int finalI = i;
            lottieView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    Log.i("www", "setNavAnimation: " + selectListener);
                    // Once the selected item's composition loads, it starts playing and becomes
                    // clickLottieView, which the click handler below compares against.
                    if (defaultSelectPosition % navs.size() == finalI) {
                        currentItem = nav;
                        clickLottieView = lottieView;
                        lottieView.playAnimation();
                    }
                }
            });
            // A failed load swaps in the bundled animation for this index.
            lottieView.setFailureListener(result -> lottieView.setAnimation(localAnim));
            lottieView.setOnClickListener(v -> {
                defaultSelectPosition = finalI;
                currentItem = nav;
                // Clicking the view that is already playing does nothing; otherwise the previous
                // view is stopped and rewound before the new one plays and is reported.
                if (clickLottieView != null && clickLottieView != lottieView) {
                    clickLottieView.cancelAnimation();
                    clickLottieView.setProgress(0);
                    clickLottieView = lottieView;
                    lottieView.playAnimation();
                    if (selectListener != null) {
                        selectListener.onSelect(nav);
                    }
                }
            });
            // Goes through the private overload, which wraps plus-style items in a FrameLayout.
            addView(nav, lottieView);

            MMKV mmkv = MMKV.defaultMMKV();
            // A saturation of 0 turns colours to grayscale; it is set as the layer paint of the
            // whole bar, so it covers every child.
            if(mmkv.decodeInt("isGrayMode") == 1) {
                Paint paint=new Paint();
                ColorMatrix cm= new ColorMatrix();
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        }
    }
    /**
     * Builds the inflated item layout, where each item is an equal-width layout_bottom_image view
     * holding a Lottie view and a title. Items with nav_icon play a remote Lottie animation and
     * hide the title; others show a static icon via glideImage, with the title coloured by
     * selection state.
     */
    public void setNavImage() {

        if (ListUtil.isNullOrEmpty(navs)) {
            return;
        }
        //移除不合法的底部菜单
        Iterator<MainNavigationEntity> iterator = navs.iterator();
        MainNavigationEntity entity;
        while (iterator.hasNext()) {
            entity = iterator.next();
            if (!navTypes.contains(entity.getOpentype())) {
                iterator.remove();
            }
        }
        if (ListUtil.isNullOrEmpty(navs)) {
            ToastUtils.showShort(R.string.bottom_no_item);
            return;
        }
        // Equal share per item; for example, 1050px over 5 items gives 210px.
        int width1 = width / navs.size();

        LayoutInflater inflater = LayoutInflater.from(getContext());


        for (int i = 0; i < navs.size(); i++) {
            int finalI1 = i;
            // Inflated without a parent, so its layout params are set explicitly just below.
            View childView = inflater.inflate(R.layout.layout_bottom_image, null);
            LinearLayout.LayoutParams params = new LayoutParams(width1, LayoutParams.WRAP_CONTENT);
            childView.setLayoutParams(params);

            LottieAnimationView lottieView = childView.findViewById(R.id.lottie_view);
            AppCompatTextView navText = childView.findViewById(R.id.tv_nav);
            MainNavigationEntity nav = navs.get(i);
            Log.i("wwww", "setNavImage: " + nav);
            navText.setText(nav.getTitle());
            // When a listener is already set, it is told about the initial selection here; during
            // construction none is set yet, and setOnSelectNavListener covers that case.
            if (defaultSelectPosition % navs.size() == finalI1) {
                currentItem = nav;
                currentLottieView = lottieView;
                if (selectListener != null) {
                    selectListener.onSelect(nav);
                }
                if (!TextUtils.isEmpty(nav.getNav_icon())) {
                    navText.setVisibility(GONE);
                    addLottieAnimationView(childView, width1, lottieView, nav);
                    // Only the selected item starts playing on load and is recorded as
                    // clickLottieView.
                    lottieView.addLottieOnCompositionLoadedListener(lottieComposition -> {
                        lottieView.setComposition(lottieComposition);
                        clickLottieView = lottieView;
                        lottieView.playAnimation();
                    });
                } else {
                    navText.setVisibility(VISIBLE);
                    currentTextView = navText;
                    // The selected static icon uses icon_over and is tinted if it falls back to a
                    // bundled image.
                    glideImage(lottieView, nav.getIcon_over(), finalI1,true);
                    navText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                }
            } else {
                if (!TextUtils.isEmpty(nav.getNav_icon())) {
                    navText.setVisibility(GONE);
                    addLottieAnimationView(childView, width1, lottieView, nav);
                    lottieView.addLottieOnCompositionLoadedListener(lottieComposition -> lottieView.setComposition(lottieComposition));
                } else {
                    navText.setVisibility(VISIBLE);
                    glideImage(lottieView, nav.getIcon(), finalI1,false);
                    navText.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                }
            }
            addView(childView);
            // Clicking the current item does nothing. Otherwise the previous item gets back its
            // normal icon and text colour, or its animation is stopped and rewound, and then the
            // clicked item gets its selected icon or starts playing.
            childView.setOnClickListener(v -> {
                if (currentItem != null && currentItem != nav) {
                    if (TextUtils.isEmpty(currentItem.getNav_icon())) {
                        // The previous item's bundled fallback image is found from the stored
                        // selected index modulo the item count.
                        glideImage(currentLottieView, currentItem.getIcon(), defaultSelectPosition % navs.size(),false);
                        currentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                    } else {
                        currentLottieView.setProgress(0);
                        currentLottieView.cancelAnimation();
                    }
                    if (TextUtils.isEmpty(nav.getNav_icon())) {
                        glideImage(lottieView, nav.getIcon_over(), finalI1,true);
                        navText.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    } else {
                        Log.i("www44", "setNavImage: " + nav);
                        currentLottieView.setProgress(0);
                        currentLottieView.cancelAnimation();
                        lottieView.playAnimation();
                    }
                    // All four selection fields are updated together so that the next click can
                    // restore this item.
                    defaultSelectPosition = finalI1;
                    currentTextView = navText;
                    currentItem = nav;
                    currentLottieView = lottieView;
                    if (selectListener != null) {
                        selectListener.onSelect(nav);
                    }
                }
            });
        }
    }

    private void clickLottieView(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            MainNavigationEntity nav = navs.get(i);
            if (childView instanceof LinearLayout) {
                LottieAnimationView lottieView = (LottieAnimationView) ((LinearLayout) childView).getChildAt(0);
                AppCompatTextView navText = (AppCompatTextView) ((LinearLayout) childView).getChildAt(1);
                // 当前点击的Lottie View
                if (view == childView) {
                    if (TextUtils.isEmpty(nav.getNav_icon())) {
                        glideImage(lottieView, nav.getIcon_over(), i,true);
                        navText.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    } else {
                        lottieView.playAnimation();
                    }
                    currentLottieView = lottieView;
                    defaultSelectPosition = i;
                    currentTextView = navText;
                    currentItem = nav;
                    if (selectListener != null) {
                        selectListener.onSelect(nav);
                    }
                } else {
                    if (TextUtils.isEmpty(nav.getNav_icon())) {
                        glideImage(lottieView, nav.getIcon(), i,false);
                        navText.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                    } else {
                        lottieView.setProgress(0);
                        lottieView.cancelAnimation();
                    }
                }
            }
        }
    }

    /**
     * Prepares a Lottie icon for an inflated item. Plus-style items get a bottom-aligned slot 1.3
     * times 48dp tall, e.g. 144px at density 3 gives 187px, and the animation is loaded from
     * nav_icon as a URL.
     */
    private void addLottieAnimationView(View childView, int width1, LottieAnimationView lottieView, MainNavigationEntity nav) {
        int dp = SizeUtils.dp2px(48f);

        if (PLUS_TYPE.equals(nav.getStyle())) {
            LinearLayout.LayoutParams params = new LayoutParams(width1, (int) (dp * 1.3));
            params.gravity = Gravity.BOTTOM;
            childView.setLayoutParams(params);
        }
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        lottieView.setLayoutParams(layoutParams);
        lottieView.setAnimationFromUrl(nav.getNav_icon());
    }

    /**
     * Adds a bare Lottie item sized to an equal share of the width. Plus-style items are wrapped
     * in a FrameLayout with an ImageView first and the Lottie view second, the order
     * resetNavAnimation relies on when it reads child 1.
     */
    private void addView(MainNavigationEntity nav, LottieAnimationView lottieView) {
        int width1 = width / navs.size();
        int dp = SizeUtils.dp2px(48f);
        if (PLUS_TYPE.equals(nav.getStyle())) {
            LinearLayout.LayoutParams params = new LayoutParams(width1, (int) (dp * 1.3));
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = SizeUtils.dp2px(5f);
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(params);

            ImageView imageView = new ImageView(getContext());
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params1);
            frameLayout.addView(imageView);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            lottieView.setLayoutParams(layoutParams);
            frameLayout.addView(lottieView);

            addView(frameLayout);
        } else {
            LinearLayout.LayoutParams params = new LayoutParams(width1, LayoutParams.WRAP_CONTENT);
            lottieView.setLayoutParams(params);
            addView(lottieView);
        }
    }

    /**
     * Reports the current selection at once, so a listener registered after construction still
     * learns the initial tab. The listener must not be null when an item is already selected.
     */
    public void setOnSelectNavListener(OnSelectNavListener selectListener) {
        this.selectListener = selectListener;
        if (currentItem != null) {
            selectListener.onSelect(currentItem);
        }
    }

    /**
     * Selects the first entry whose opentype matches, unless it is already current. Only a child
     * that is a LinearLayout is handled, with child 0 taken as the icon view and child 1 as the
     * title; the method returns after the first match either way. opentype must not be null.
     */
    public void selectItem(String opentype) {
        if (!ListUtil.isNullOrEmpty(navs)) {
            for (int i = 0; i < navs.size(); i++) {
                MainNavigationEntity nav = navs.get(i);

                if (opentype.equals(nav.getOpentype())) {
                    View childView = getChildAt(i);
                    if (childView instanceof LinearLayout) {
                        LottieAnimationView lottieView = (LottieAnimationView) ((LinearLayout) childView).getChildAt(0);
                        AppCompatTextView navText = (AppCompatTextView) ((LinearLayout) childView).getChildAt(1);
                        if (currentItem != null && currentItem != nav) {
                            if (TextUtils.isEmpty(currentItem.getNav_icon())) {
                                glideImage(currentLottieView, currentItem.getIcon(), defaultSelectPosition % navs.size(),false);
                                currentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                            } else {
                                currentLottieView.setProgress(0);
                                currentLottieView.cancelAnimation();
                            }
                            if (TextUtils.isEmpty(nav.getNav_icon())) {
                                glideImage(lottieView, nav.getIcon_over(), i,true);
                                navText.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                            } else {
                                currentLottieView.setProgress(0);
                                currentLottieView.cancelAnimation();
                                lottieView.playAnimation();
                            }
                            currentLottieView = lottieView;
                            defaultSelectPosition = i;
                            currentTextView = navText;
                            currentItem = nav;
                            if (selectListener != null) {
                                selectListener.onSelect(nav);
                            }
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Shows a static icon in a 20dp-high slot. A non-empty URL is loaded with Glide without tint;
     * otherwise the bundled image anim_<position>.png is decoded from assets, e.g. position 2
     * opens icons/bottomAmin/anim_2.png, and it is tinted with the primary colour when selected.
     */
    private void glideImage(LottieAnimationView lottieView, String url, int position,boolean selected) {
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        lottieView.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(url)) {
            // Clearing the tint keeps the remote image in its own colours.
            lottieView.setImageTintList(null);
            Glide.with(getContext()).load(url)
                    .into(lottieView);
        } else {
            try (InputStream in = getResources().getAssets().open("icons/bottomAmin/anim_" + position + ".png")) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                lottieView.setImageTintList(null);
                lottieView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (selected) {
                lottieView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary)));
            }
        }
    }

    /**
     * 灰色模式开启时，将每个子项设置为灰度显示
     */
    public void setGrayMode() {
        // Unlike the bar-wide layer in setNavAnimation, the grayscale paint is set on each child's
        // own hardware layer, and nothing changes when isGrayMode is not 1.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            MMKV mmkv = MMKV.defaultMMKV();
            if(mmkv.decodeInt("isGrayMode") == 1) {
                Paint paint=new Paint();
                ColorMatrix cm= new ColorMatrix();
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        }
    }




    /**
     * Receives the selected entry on each selection change, and also when a listener is registered
     * while an item is current.
     */
    public interface OnSelectNavListener {
        void onSelect(MainNavigationEntity nav);
    }
}
