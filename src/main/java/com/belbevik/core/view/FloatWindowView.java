/*
 * Shows a configured floating image (a FloatBean from BaseFloatViewModel.floatData) over the
 * current activity by adding an inflated layout, and optionally a half-transparent black mask,
 * straight into the activity's decor view. showCus gets the activity-scoped view model, registers
 * one observer and requests the float for a page key. Each emitted bean is filtered by page and
 * params; show then sizes and places it, loads the image, sets up the close button and starts an
 * auto-close timer. Closing hides the views and clears floatData, and a user close also records
 * the bean id so later emissions of that bean are skipped. One shared instance from newInstance
 * keeps these views and ids across calls.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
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
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowView extends View {
    private Context mContext;
    public View mContentView;
    private ImageView imageView;
    private ImageView imageDelete;
    /**
     * Shared instance handed out by newInstance; it outlives each activity it is shown in, so the
     * views and closed ids below are shared by all of them.
     */
    static FloatWindowView floatWindowView;
    private BaseFloatViewModel floatViewModel;
    public View maskView;
    private FloatBean floatBean;
    private String showMask;
    private ViewGroup vp;
    /**
     * Ids of beans the user closed with the delete button; an emission whose id is listed here is
     * ignored for the life of this instance.
     */
    private List<String> userCloseFloatBeans = new ArrayList<>();
    private String from;
    private String imagePath;
    /**
     * The single observer this instance keeps on floatData, held so the next showCus can remove
     * it.
     */
    private Observer<FloatBean> floatObserver;
    private CountDownTimer closeTimer;

    public FloatWindowView(Context context) {
        super(context);
        mContext = context;
        initView();
    }
    /**
     * Creates the instance on the first call only; later calls just swap in the new context, so
     * the views built by initView with the first context are reused.
     */
    public static FloatWindowView newInstance(Context context) {
        if (floatWindowView == null) {
            floatWindowView = new FloatWindowView(context);
        }
        floatWindowView.mContext = context;
        return floatWindowView;
    }

    public void showCus(String from) {
        showCus(from, null);
    }

    /**
     * mContext must be an AppCompatActivity, because the view model lookup and the LifecycleOwner
     * cast depend on it. Each call replaces the observer it registered on floatData before.
     */
    public void showCus(String from, String params) {

        this.from = from;
        if (mContext instanceof AppCompatActivity) {
            floatViewModel = new ViewModelProvider(((AppCompatActivity) mContext)).get(BaseFloatViewModel.class);
        }

        // Without this removal, an older observer holding an earlier from/params pair would also
        // react to each emission.
        if (floatObserver != null) {
            floatViewModel.floatData.removeObserver(floatObserver);
        }
        floatObserver = floatBean -> {
            if (floatBean != null) {
                // The bean is stored before the closed-id check, so the click handler and dismiss
                // see the newest bean even when this one is skipped.
                this.floatBean = floatBean;
                if (userCloseFloatBeans.contains(floatBean.getId())) return;
                // "home" shows the bean when cateids or params is empty; otherwise cateids must
                // contain params as a substring, e.g. cateids "12,34" with params "34" shows and
                // "56" closes.
                if ("home".equals(from)) {
                    String cateids = floatBean.getCateids();
                    if (!TextUtils.isEmpty(cateids) && !TextUtils.isEmpty(params)) {
                        if (cateids.contains(params)) {
                            show(this.floatBean);
                        } else {
                            close();
                        }
                    } else {
                        show(this.floatBean);
                    }

                } else if ("govask".equals(from)) {
                    // Here, and for "snapshottopic", an empty tabs/cateids or params leaves the
                    // window as it is: neither show nor close runs.
                    String tabs = floatBean.getTabs();
                    if (!TextUtils.isEmpty(tabs) && !TextUtils.isEmpty(params)) {
                        if (tabs.contains(params)) {
                            show(this.floatBean);
                        } else {
                            close();
                        }


                    }
                } else if ("snapshottopic".equals(from)) {
                    String cateids = floatBean.getCateids();
                    if (!TextUtils.isEmpty(cateids) && !TextUtils.isEmpty(params)) {
                        if (cateids.contains(params)) {
                            show(this.floatBean);
                        } else {
                            close();
                        }
                    }
                } else {
                    // Any other page key shows the bean without filtering.
                    show(this.floatBean);
                }


            }
        };
        // Observation is bound to the activity's lifecycle, and requestFloats runs after it so the
        // result reaches this observer.
        floatViewModel.floatData.observe(((LifecycleOwner) mContext), floatObserver);
        floatViewModel.requestFloats(from);


    }

    private void initView() {
        // Inflated with the application context and no parent; show attaches it to an activity's
        // decor view later.
        mContentView = LayoutInflater.from(BaseApp.getAppContext()).inflate(R.layout.float_window, null);
        //设置float_window.xml布局文件的View
        imageView = mContentView.findViewById(R.id.float_image);
        imageDelete = mContentView.findViewById(R.id.float_delete);
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Web-style open types go through AtyIntent.to with the image and url as JSON and
                // do nothing when the url is empty; any other type goes to AtyIntent.jumpTo with
                // the whole bean.
                try {
                    String url = floatBean.getUrl();
                    String image = floatBean.getImage();
                    String opentype = floatBean.getOpentype();
                    if ("url".equals(opentype) || "webapp".equals(opentype) || "ad".equals(opentype) || "web".equals(opentype)) {
                        if (!TextUtils.isEmpty(url)) {
                            Params param = new Params();
                            param.setImg(image);
                            param.setUrl(url);
                            AtyIntent.to(opentype, new Gson().toJson(param));
                        }
                    } else {
                        AtyIntent.jumpTo(floatBean);
                    }
                    // The click event is logged with the page key even when an empty url made the
                    // jump a no-op.
                    PointBean pointBean = new PointBean();
                    pointBean.setPage_title(from);
                    PointUtil.onEvent(PointConstant.ENTER_WINDOW_CLICK, pointBean);


                } catch (Exception e) {
                }


            }
        });
        imageDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Marks the close as made by the user, so the id is recorded and the close event
                // is logged.
                dismiss(true);
            }
        });

        // The mask is built with the constructor's context and reused for every later show.
        maskView = new View(mContext);
        maskView.setBackgroundColor(Color.BLACK);
        maskView.setAlpha(0.5f);
        // Swallow clicks so the content below the mask is not reachable
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    private void show(FloatBean floatBean) {
        // Only a showMask of "1" makes the mask visible; any other value leaves its visibility as
        // it was.
        showMask = floatBean.getShowMask();
        if (!TextUtils.isEmpty(showMask)) {
            if ("1".equals(showMask)) {
                maskView.setVisibility(View.VISIBLE);

            }
        }

        mContentView.setVisibility(View.VISIBLE);
        Activity activity = (Activity) mContext;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Config sizes use a 375-wide unit: on a 1080 px screen scale is round(2.88) = 3, so a
        // width of "100" becomes 300 px. On a 1440 px screen round(3.84) gives 4.
        int scale = Math.round(1f * screenWidth / 375);

        vp = (ViewGroup) activity.getWindow().getDecorView();
        String size = floatBean.getSize();
        // Empty width or height stays 0. The default close size (80) and bottom margin (300) are
        // raw pixels and are not scaled. Each non-empty size string must parse as an int, or
        // Integer.parseInt throws.
        int width = 0;
        int height = 0;
        int closeWidth = 80;
        int bottomMargin = 300;
        int leftMargin = 0;
        int rightMargin = 0;
        if (!TextUtils.isEmpty(floatBean.getWidth())){
            width = Integer.parseInt(floatBean.getWidth()) * scale;

        }
        if (!TextUtils.isEmpty(floatBean.getHeight())){
            height = Integer.parseInt(floatBean.getHeight()) * scale;

        }
        // For models listed in CoreStringType.deviceModel, both sides grow by 1.8 and only the
        // width is capped at the screen width, e.g. 300 x 200 becomes 540 x 360.
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            width = (int) (width * 1.8);
            height = (int) (height * 1.8);
            if (width > screenWidth) {
                width = screenWidth;

            }
        }

        if (!TextUtils.isEmpty(floatBean.getBottom())) {
            bottomMargin = Integer.parseInt(floatBean.getBottom()) * scale;

        }
        if (!TextUtils.isEmpty(floatBean.getCloseWidth())) {
            closeWidth = Integer.parseInt(floatBean.getCloseWidth()) * scale;

        }
        String floatX = floatBean.getFloatX();

        if (!TextUtils.isEmpty(floatX)) {
            if ("right".equals(floatX)) {
                if (!TextUtils.isEmpty(floatBean.getRight())) {
                    // Left and right margins are used as raw pixels, without scale.
                    rightMargin = Integer.parseInt(floatBean.getRight());
                }
            } else if ("left".equals(floatX)) {
                if (!TextUtils.isEmpty(floatBean.getLeft())) {
                    leftMargin = Integer.parseInt(floatBean.getLeft());
                }
            }

        }
        // layoutParams sizes the image inside the inflated layout; flParams sizes and places the
        // whole layout inside the decor view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);//广告广告图层宽高
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
                width, height);



        //蒙板
        if (!TextUtils.isEmpty(showMask)) {
            if ("1".equals(showMask)) {
                // The mask is detached from any parent and re-added full screen, so repeated shows
                // keep one copy. It is added before the content, so the content ends up above it.
                if (vp.indexOfChild(maskView) > 0) {
                    vp.removeView(maskView);
                }
                if (maskView.getParent() != null) {
                    ((ViewGroup) maskView.getParent()).removeView(maskView);
                }
                FrameLayout.LayoutParams maskLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                vp.addView(maskView, maskLp);
            }

        }
        String closePosition = floatBean.getClosePosition();

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                closeWidth,
                closeWidth);
        showClosePosition(closePosition, closeParams);
        String image = floatBean.getImage();
        // A non-empty closable value must be numeric. 0 hides the close button and any other value,
        // or an empty one, shows it.
        int closeable = TextUtils.isEmpty(floatBean.getClosable()) ? 1 : Integer.parseInt(floatBean.getClosable());


        //宽高设置
        imageView.setLayoutParams(layoutParams);
        imageView.setContentDescription(floatBean.getTitle());
        imageDelete.setLayoutParams(closeParams);


        // Size "4" centers the layout and ignores all margins. Otherwise it sits at the bottom
        // with the scaled bottom margin, pushed to the right or left edge when floatX says so; a
        // floatX other than "right" or "left" leaves gravity at its default.
        if ("4".equals(size)) {

            flParams.gravity = Gravity.CENTER;
        } else {
            if (!TextUtils.isEmpty(floatX)) {
                if ("right".equals(floatX)) {
                    flParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    flParams.rightMargin = rightMargin;
                } else if ("left".equals(floatX)) {
                    flParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    flParams.leftMargin = leftMargin;
                }

            } else {
                flParams.gravity = Gravity.BOTTOM;
            }
            flParams.bottomMargin = bottomMargin;

        }
        // Removing and re-adding puts the content last among the decor view's children, on top of
        // the mask, and avoids adding a view that already has a parent, which addView rejects.
        if (vp.indexOfChild(mContentView) > 0) {
            vp.removeView(mContentView);
        }
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        vp.addView(mContentView, flParams);

        setImageClick(image, closeable);

        // Each show restarts the auto-close timer from the bean's countdown.
        setTimerClose(floatBean.getClose_countdown());


    }

    /**
     * Empty positions count as "0". Codes that add no horizontal or vertical rule leave the button
     * at the left or top edge, and an unknown code adds no rule at all, leaving it at the top
     * left.
     */
    private void showClosePosition(String closePosition, RelativeLayout.LayoutParams closeParams) {
        if (TextUtils.isEmpty(closePosition)){
            closePosition = "0";
        }
        switch (closePosition) {
            case "0":
                //右上角
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "1":
                //右居中
                closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "2":
                //右下角
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "3":
                //底部居中
                closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "4":
                //左下角
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "5":
                //左居中
                closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case "6":
                //左上角
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "7":
                //顶部居中
                closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
                default:
                    break;
        }
    }

    private void setImageClick(String imageUrl, int closeable) {

        // Loaded through the application context with SIZE_ORIGINAL, so Glide does not downsample
        // the image to the view's size.
        Glide.with(mContext.getApplicationContext()).load(imageUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
        if (imageDelete != null) {
            if (closeable == 0) {
                imageDelete.setVisibility(GONE);
            } else {
                imageDelete.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * 关闭悬浮窗
     */
    public void close() {
        // Closes without marking the bean as user-closed, so the same bean can show again on a
        // later emission.
        dismiss(false);
    }

    private void dismiss(boolean byUser) {
        // This only acts while the content is attached to the decor view. When the user closes it,
        // the id is recorded so later emissions of the same bean are ignored.
        if (vp != null) {
            if (vp.indexOfChild(mContentView) > 0) {
                //Activity 的某个View
                String id = floatBean.getId();
                if (byUser && !userCloseFloatBeans.contains(id)) {
                    userCloseFloatBeans.add(id);
                }
                // The close event is logged only for a user close while the content is still
                // visible.
                if (byUser && mContentView.getVisibility() == View.VISIBLE) {
                    PointBean pointBean = new PointBean();
                    pointBean.setPage_title(from);
                    PointUtil.onEvent(PointConstant.CLOSE_WINDOW_CLICK, pointBean);
                }
                mContentView.setVisibility(GONE);
                maskView.setVisibility(GONE);
            }
        }
        // Clearing floatData means an observer registered later receives null, which the observer
        // ignores, instead of the last bean; setValue must run on the main thread.
        if (floatViewModel != null) {
            floatViewModel.floatData.setValue(null);
        }


    }

    private void setTimerClose(int close_countDown) {
        // Cancelling the previous timer keeps only the latest countdown running.
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        // The countdown is in seconds: 5 gives a 5000 ms timer ticking every second, with nothing
        // done per tick.
        closeTimer = new CountDownTimer(1000L * close_countDown, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Closes only if the content is still showing, so a window already hidden by hand
                // gets no second close.
                if (mContentView.getVisibility() == View.VISIBLE) {
                    close();
                }

            }
        }.start();
    }

}
