/*
 * Shows a floating image with an optional close button and an optional half-transparent black mask
 * on top of an activity, by adding views straight into the activity's decor view. One shared
 * instance owns the inflated content and the mask. showCus binds to the current activity's
 * BaseFloatViewModel, observes floatBigData and then requests data. For each non-null FloatBean it
 * shows or closes the float, depending on the page source and id. show scales the bean's design
 * values by screen width / 375, reattaches the views to the decor view, loads the image with Glide
 * and starts an auto-close timer. close hides the attached views and clears the view model's
 * floatData.
 */
package com.belbevik.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFloatViewModel;
import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.bean.Params;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * Although it is a View, it acts as the holder and controller of mContentView and maskView, which
 * are the views placed on screen.
 */
public class FloatWindowBigView extends View {

    private Context mContext;

    /**
     * 单例
     */
    static FloatWindowBigView floatWindowView;
    private RelativeLayout relativeLayout;
    private ImageView imageDelete;
    private ImageView imageView;
    private FloatBean floatBean;


    private boolean isFirst=true;
    /**
     * This is the decor view the float was last added to. It is cleared when that activity is
     * destroyed, so the activity is not kept alive through it.
     */
    private ViewGroup vp;
    /**
     * The view model is scoped to the activity most recently passed to showCus.
     */
    private BaseFloatViewModel floatViewModel;
    public View mContentView;
    public View maskView;
    private String showMask;
    private CountDownTimer closeTimer;

    public FloatWindowBigView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }
    /**
     * All callers share one instance. The views built on the first call are kept, with the
     * application context, and only mContext is switched to the latest caller.
     */
    public static FloatWindowBigView newInstance(Context context) {
        if(floatWindowView == null) {
            floatWindowView = new FloatWindowBigView(context.getApplicationContext());
        }
        // The caller's context is kept as it is, because showCus casts it to LifecycleOwner and
        // AppCompatActivity, and show casts it to Activity.
        floatWindowView.mContext = context;
        return floatWindowView;
    }

    public void showCus(String fromWhere) {
        showCus(fromWhere, null);
    }

    public void showCus(final String fromWhere, final String cateOrTabId) {
        // Each activity gets its own view model instance, and with it its own floatBigData.
        if(mContext instanceof AppCompatActivity){
            floatViewModel = new ViewModelProvider((AppCompatActivity) mContext).get(BaseFloatViewModel.class);
        }
        // Earlier observers for this activity are removed first, so calling showCus again from the
        // same activity does not stack observers that would each show or close the float.
        floatViewModel.floatBigData.removeObservers((LifecycleOwner) mContext);
        floatViewModel.floatBigData.observe((LifecycleOwner) mContext, data -> {
            if (data != null) {
                floatBean = data;
                // The id match is a substring test. For example, ids "12,34" with id "3" counts as
                // a match. If either ids or the id is empty, the float is neither shown nor
                // closed. Sources other than "home" and "govask" always show it.
                if ("home".equals(fromWhere)) {
                    String ids = floatBean.getCateids();
                    if(!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(cateOrTabId)) {
                        if(ids.contains(cateOrTabId)) {
                            show(floatBean);
                        } else {
                            close();
                        }
                    }
                } else if ("govask".equals(fromWhere)) {
                    String ids = floatBean.getTabs();
                    if(!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(cateOrTabId)) {
                        if(ids.contains(cateOrTabId)) {
                            show(floatBean);
                        } else {
                            close();
                        }
                    }
                } else {
                    show(floatBean);
                }
            }
        });
        // When the activity is destroyed, the float leaves its decor view and lets the activity go.
        ((LifecycleOwner) mContext).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The views are removed only if vp belongs to the destroyed activity, because vp
                // may already point to another activity's decor view.
                if (vp == ((Activity) owner).getWindow().getDecorView()) {
                    vp.removeView(maskView);
                    vp.removeView(mContentView);
                    vp = null;
                }
                if (mContext == owner) {
                    mContext = null;
                }
            }
        });
        // The request is sent after the observer is registered, and its result comes back through
        // floatBigData.
        floatViewModel.requestFloatsBig(fromWhere);
    }



    private void initView() {
        // The content is inflated with the application context, so it is not tied to any single
        // activity and can move between decor views.
        mContentView = LayoutInflater.from(BaseApp.getAppContext()).inflate(R.layout.float_window_big, null);
        relativeLayout = mContentView.findViewById(R.id.float_layout);
        imageView=mContentView.findViewById(R.id.float_image);
        imageDelete=mContentView.findViewById(R.id.float_delete);
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // For the URL-style open types, a non-empty URL is needed, and the image and URL
                // are passed on as JSON Params. Any other type hands the whole bean to
                // AtyIntent.jumpTo. Any exception, including floatBean still being null before
                // data arrives, is caught and the click does nothing.
                try {
                    String url=floatBean.getUrl();
                    String img=floatBean.getImage();
                    String openType=floatBean.getOpentype();

                    if ("url".equals(openType)||"webapp".equals(openType)||"ad".equals(openType)||"web".equals(openType)){
                        if (!TextUtils.isEmpty(url)){
                            Params params=new Params();
                            params.setImg(img);
                            params.setUrl(url);
                            AtyIntent.to(openType,new Gson().toJson(params));
                        }
                    }else {
                        AtyIntent.jumpTo(floatBean);
                    }
                }catch (Exception e){

                }

            }
        });
        imageDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                close();
            }
        });

        //初始化一个蒙层
        maskView =new View(this.mContext);
        // The mask was created just above with this.mContext, which during construction is the
        // application context passed in by newInstance.
        maskView.setBackgroundColor(Color.BLACK);
        maskView.setAlpha(0.5f);
        // The empty click listener makes the mask clickable, so it consumes taps instead of
        // letting them reach the activity underneath.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    /**
     * Requires mContext to be an Activity, because its window supplies both the screen metrics and
     * the decor view.
     */
    private void show(FloatBean floatBean) {
        showMask=floatBean.getShowMask();
        //显示蒙层
        if (!TextUtils.isEmpty(showMask)&&"1".equals(showMask)){
            maskView.setVisibility(VISIBLE);
        } else {
            maskView.setVisibility(GONE);
        }
        mContentView.setVisibility(VISIBLE);
        Activity activity = (Activity) mContext;

        //获取手机宽度
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        // This gives a whole-number scale from a 375-wide design. For example, 1080 px gives
        // round(2.88) = 3 and 720 px gives round(1.92) = 2.
        int dv = Math.round(1.0f * screenWidth / 375);
        vp = (ViewGroup) activity.getWindow().getDecorView();
        int width=0;
        int height=0;
        int bootom;
        int rightMargin = 0;
        int leftMargin = 0;
        //滑块内容方向
        String floatX=floatBean.getFloatX();
        //滑块大小类型
        String size = floatBean.getSize();
        int closeWidth=80;
        if (!TextUtils.isEmpty(floatBean.getWidth())){
            // A bean width of "100" on a 1080 px screen becomes 300 px. A missing width or height
            // stays 0.
            width=Integer.parseInt(floatBean.getWidth());
            width=width*dv;
        }
        if (!TextUtils.isEmpty(floatBean.getHeight())){
            height=Integer.parseInt(floatBean.getHeight());
            height=height*dv;
        }
        // For device models matched in CoreStringType.deviceModel, the size is enlarged by 1.8, so
        // 300 becomes 540. The width is capped at the screen width, but the height is not.
        if (CoreStringType.deviceModel.contains(android.os.Build.MODEL)){
            int w= (int) (width*1.8);
            int h= (int) (height*1.8);
            if (w>screenWidth){
                width=screenWidth;
            }else {
                width=w;
            }
            height=h;

        }

        // The bottom offset is scaled by dv when it is given. Without it, a fixed 300 raw pixels
        // is used.
        if (!TextUtils.isEmpty(floatBean.getBottom())){
            bootom=Integer.parseInt(floatBean.getBottom())*dv;
        }else {
            bootom= 300;
        }
        // The close button size defaults to 80 raw pixels and is scaled only when the bean
        // supplies a value.
        if (!TextUtils.isEmpty(floatBean.getCloseWidth())){
            closeWidth=Integer.parseInt(floatBean.getCloseWidth())*dv;
        }
        // Only the margin for the chosen side is read, and unlike the other values it is used as
        // raw pixels without dv scaling.
        if (!TextUtils.isEmpty(floatX)) {
            if ("right".equals(floatX)) {
                //靠右
                if (!TextUtils.isEmpty(floatBean.getRight()))
                    rightMargin = Integer.parseInt(floatBean.getRight());
            } else if ("left".equals(floatX)) {
                //靠左
                if (!TextUtils.isEmpty(floatBean.getLeft()))
                    leftMargin = Integer.parseInt(floatBean.getLeft());

            }
        }
        // Any existing parent is detached first, because addView fails for a view that already has
        // one. The parent check also covers index 0, which the indexOfChild test skips.
        if(!TextUtils.isEmpty(showMask=floatBean.getShowMask())&&"1".equals(showMask)){
        //初始化蒙层
            if (vp.indexOfChild(maskView) > 0) {
                vp.removeView(maskView);
            }
            if(maskView.getParent()!=null)//判断已经存在父对象移除
                ((ViewGroup)maskView.getParent()).removeView(maskView);

            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The mask is added before the content is re-added below, so the float always sits
            // above its mask.
            vp.addView(maskView,maskParams);
        }
        String closePosition = floatBean.getClosePosition();
        RelativeLayout.LayoutParams deleteImgParams=new RelativeLayout.LayoutParams(closeWidth,closeWidth);
        showClosePosition(closePosition,deleteImgParams);
        String url = floatBean.getImage();
        // A missing closable value counts as 1, which shows the close button. Only "0" hides it.
        int closeVisibility=TextUtils.isEmpty(floatBean.getClosable())?1:Integer.parseInt(floatBean.getClosable());
        /*悬浮广告*/
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width, height);
        // rp sizes the image inside its RelativeLayout, while params places the whole content
        // within the decor view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        imageView.setLayoutParams(rp);
        imageView.setContentDescription(floatBean.getTitle());
        imageDelete.setLayoutParams(deleteImgParams);
        // Size "4" centres the float and ignores the bottom offset and side margins. Otherwise it
        // is anchored to the bottom with that offset. A floatX other than left or right leaves the
        // gravity unset and applies only the bottom margin.
        if ("4".equals(size)){
            params.gravity= Gravity.CENTER;
        }else {
            //底部浮动广告位置
            if (!TextUtils.isEmpty(floatX)) {
                if ("right".equals(floatX)) {
                    //靠右
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    params.rightMargin = rightMargin;
                } else if ("left".equals(floatX)) {
                    //靠左
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    params.leftMargin = leftMargin;
                }
            }else {
                params.gravity = Gravity.BOTTOM;
            }
            params.bottomMargin = bootom;
        }

        // The content is detached and added last in the same way as the mask, which keeps it on
        // top of every other decor child.
        if (vp.indexOfChild(mContentView) > 0){
            vp.removeView(mContentView);
        }
        if(mContentView.getParent()!=null)//判断已经存在父对象移除
            ((ViewGroup)mContentView.getParent()).removeView(mContentView);

        vp.addView(mContentView, params);

        //初始化图片加载
        SetImageClick(url, closeVisibility);
        /*悬浮广告*/
        setTimerClose(floatBean.getClose_countdown());
    }

    /**
     * Maps the close position code to RelativeLayout rules, with empty treated as "0". "0" is top
     * right, "1" middle right, "2" bottom right, "3" bottom centre, "4" bottom left, "5" middle
     * left, "6" top left and "7" top centre. Unknown codes add no rule, which leaves the button at
     * the top left.
     */
    private void showClosePosition(String position, RelativeLayout.LayoutParams deleteImgParams) {
        if (TextUtils.isEmpty(position)) {
            position = "0";
        }
        switch (position) {
            case "0":
                deleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "1":
                deleteImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
                deleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "2":
                deleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                deleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "3":
                deleteImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                deleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "4":
                deleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                deleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "5":
                deleteImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case "6":
                deleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "7":
                deleteImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
        }
    }


    /**
     * Returns the showMask value from the latest show, or null before any show has run.
     */
    public String getMark(){
       return showMask;
    }

    private void SetImageClick(String imgUrl, int closeable) {
        // The image is loaded through the application context, so the request is not bound to the
        // activity's lifecycle. SIZE_ORIGINAL loads the image at its source pixel size instead of
        // the view's size.
        Glide.with(mContext.getApplicationContext())
                .load(imgUrl)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imageView);
        if(imageDelete!=null){
            if(closeable==0){
                imageDelete.setVisibility(View.GONE);
            }else {
                imageDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 关闭
     */
    public void close() {
        // The views are only hidden and stay attached until the next show detaches them or the
        // activity is destroyed.
        if(vp!=null&&vp.indexOfChild(mContentView)>0){
            mContentView.setVisibility(GONE);
            maskView.setVisibility(GONE);
        }
        // This clears floatData, not the floatBigData that showCus observes.
        if(floatViewModel!=null)
            floatViewModel.floatData.setValue(null);
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    private void setTimerClose(int length){
        // Auto-close after length seconds, for example 5 gives 5000 ms. Each show starts its own
        // timer, cancelling the previous one, and it closes only if the content is still visible.
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        // The countdown is in seconds. A value of 0 or less makes CountDownTimer finish at once,
        // so the float closes as soon as it appears.
        CountDownTimer timer = new CountDownTimer(1000L * length, 1000L) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if(mContentView.getVisibility() == VISIBLE){
                    close();
                }
            }
        };
        closeTimer = timer;
        timer.start();
    }
}
