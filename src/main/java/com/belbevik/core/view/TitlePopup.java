/*
 * A popup window that lists PopupBean actions in a vertical RecyclerView and opens below an anchor
 * view. addAction and cleanAction edit the list and mark it dirty, and show rebuilds the adapter
 * only when it is dirty. Each row's layout gets its own handler that dismisses the popup and
 * navigates by the bean's open type. The adapter also registers an item click listener that
 * dismisses the popup and reports the bean to the OnItemOnClickListener.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.bean.PopupBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class TitlePopup extends PopupWindow {

    private RecyclerView mListView;
    protected final int LIST_PADDING = 10;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int mScreenWidth, mScreenHeight;
    /**
     * Set by addAction and cleanAction and reset by populateActions. It starts false, so showing
     * before any action is added sets no adapter.
     */
    private boolean mIsDirty;
    private int popupGravity = Gravity.NO_GRAVITY;
    private OnItemOnClickListener mItemOnClickListener;
    private Context mContext;
    private ArrayList<PopupBean> mPopupBeans = new ArrayList<>();

    public TitlePopup(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TitlePopup(Context context, int width, int height) {
        this.mContext = context;
        // Focusable and outside-touchable, so a touch outside the window dismisses the popup.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        // The content must be set before initUI, which finds title_list inside it.
        setContentView(LayoutInflater.from(mContext).inflate(
                R.layout.title_popup, null));
        initUI();
    }

    private void initUI() {
        mListView = getContentView().findViewById(R.id.title_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(manager);
    }

    public void show(View view) {
        view.getLocationOnScreen(mLocation);

        // The anchor's bounds in screen coordinates.
        mRect.set(mLocation[0], mLocation[1]
                , mLocation[0] + view.getWidth(), mLocation[1]
                + view.getHeight());
        if (mIsDirty) {
            populateActions();
        }
        // The popup is shifted 370 px left of the anchor and placed at its bottom edge: an anchor
        // at left 1000 and bottom 200 puts the popup at (630, 200).
        int x = mRect.left - 370;
        showAtLocation(view, popupGravity, x, mRect.bottom);

    }

    private void populateActions() {
        mIsDirty = false;
        // The adapter is built over mPopupBeans itself, so positions in the adapter match indexes
        // in that list.
        PopupAdapter adapter = new PopupAdapter(R.layout.popup_list_item, mPopupBeans);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mPopupBeans.get(position), position);
                }
            }
        });
    }

    /**
     * Null beans are ignored and do not mark the list dirty.
     */
    public void addAction(PopupBean popupBean) {
        if (popupBean != null) {
            mPopupBeans.add(popupBean);
            mIsDirty = true;
        }
    }

    public void cleanAction() {
        // Clearing an empty list leaves the dirty flag as it was.
        if (!mPopupBeans.isEmpty()) {
            mPopupBeans.clear();
            mIsDirty = true;
        }
    }


    public PopupBean getAction(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= mPopupBeans.size())
            return null;
        return mPopupBeans.get(position);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    public static interface OnItemOnClickListener {
        public void onItemClick(PopupBean popupBean, int position);
    }

    public class PopupAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {
        private List<PopupBean> data;

        public PopupAdapter(@LayoutRes int layoutResId, @Nullable List<PopupBean> data) {
            super(layoutResId, data);
            this.data = data;

        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final PopupBean popupBean) {
            View itemLine = helper.getView(R.id.popup_item_line);
            LottieAnimationView animationView = helper.getView(R.id.popup_item_json);
            ImageView itemImg = helper.getView(R.id.popup_item_image);
            helper.setText(R.id.popup_item_text, popupBean.getTitle());//标题
            String iconType =popupBean.getIconType();
            // The "json" icon type plays a Lottie animation loaded from the icon URL; any other
            // type loads the icon as an image, with a placeholder drawable on error.
            if("json".equals(iconType)){
                itemImg.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
                animationView.setAnimationFromUrl(popupBean.getIcon());
            }else {
                itemImg.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
                Glide.with(mContext).load(popupBean.getIcon())
                        .error(mContext.getResources().getDrawable(R.drawable.img_loading_186x135, null))
                        .into(itemImg);
            }
            LinearLayout itemLayout = helper.getView(R.id.popup_item_layout);
            itemLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    dismiss();
                    // A bean without an open type only dismisses the popup.
                    if (popupBean.getOpentype() == null) {
                        return;
                    }
                    // "qrcode" routes to the scan screen; any other open type is passed to
                    // AtyIntent together with the bean's param.
                    switch (popupBean.getOpentype()) {
                        case "qrcode":
                            ARouter.getInstance().build("/qrcode/scan").navigation();
                            break;
                        default:
                            AtyIntent.to(popupBean.getOpentype(),popupBean.getParam());
                            break;
                    }
                }
            });

            // The last row hides its divider with INVISIBLE, which keeps the row height the same
            // as the others.
            if (getItemPosition(popupBean) == data.size() - 1) {
                itemLine.setVisibility(View.INVISIBLE);
            } else {
                itemLine.setVisibility(View.VISIBLE);
            }
        }
    }



}
