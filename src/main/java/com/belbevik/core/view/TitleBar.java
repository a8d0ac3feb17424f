/*
 * A title bar that inflates a shared layout and binds its views with ButterKnife. Its back image
 * finishes the hosting Activity. The right side shows either an icon or text: setRightIcon and
 * setRightText each hide the other. setRightClickListener attaches to whichever of the two is
 * visible when it runs, so it must come after the right side is set.
 */
package com.belbevik.core.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.util.SDTypeFaces;

public class TitleBar extends ConstraintLayout {

    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.txt_middle_title)
    TextView txtMiddleTitle;
    @BindView(R2.id.img_right)
    ImageView imgRight;
    @BindView(R2.id.txt_right)
    TextView txtRight;

    @BindView(R2.id.titleBar)
    ConstraintLayout backLayout;

    @BindView(R2.id.title_line)
    View viewLine;

    private Context context;

    /**
     * Holds the last text passed to either setMiddleTitle overload.
     */
    public String title;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With a null root, the height comes from the params given to addView, a dp_50 height at
        // full width, not from the layout's own root.
        View view = LayoutInflater.from(context).inflate(R.layout.core_layout_common_titlebar, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_50)));
        // Must follow addView, because binding looks the views up in this bar's hierarchy; until
        // then every bound field is null.
        ButterKnife.bind(this);
        SDTypeFaces.setTitleTypeface(txtMiddleTitle);

        //没有左标题 作居中处理，暂时只支持左边没有title的情况
        if(imgBack.getVisibility()==View.VISIBLE&&(txtRight.getVisibility()==View.GONE||imgRight.getVisibility()==View.GONE)){
            // Ties the title's left and right to the parent so it is centred across the bar. This
            // runs only in the constructor, on the visibilities the inflated layout starts with;
            // later setter calls do not re-run it.
            ConstraintLayout titleLayout = view.findViewById(R.id.titleBar);
            ConstraintSet set = new ConstraintSet();
            set.clone(titleLayout);
            set.connect(R.id.txt_middle_title,ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT);
            set.connect(R.id.txt_middle_title,ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT);
            set.applyTo(titleLayout);
        }
    }


    @OnClick(R2.id.img_back)
    void imgBack() {
        // If the context is not an Activity, a tap on the back image does nothing.
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    /**
     * 隐藏左边图标
     */
    public void setLeftGone(){
        imgBack.setVisibility(GONE);
    }
    /**
     * This replaces the listener that calls imgBack(), so back no longer finishes the Activity
     * unless the new listener does so itself.
     */
    public void setLeftClickListener(OnClickListener onClickListener) {
        imgBack.setOnClickListener(onClickListener);
    }


    /**
     * 设置中间标题
     */
    public void setMiddleTitle(String str) {
        this.title = str;
        txtMiddleTitle.setText(str);
    }
    public void setMiddleTitleColor(int color) {
        txtMiddleTitle.setTextColor(color);
    }

    public void setBackColor(int color){backLayout.setBackgroundColor(color);}
    /**
     * 设置中间标题
     */
    public void setMiddleTitle(int str) {
        // Resolves the string resource so that title holds text, as it does with the String
        // overload.
        this.title = context.getString(str);
        txtMiddleTitle.setText(str);
    }

    public void setMiddleTitleTextSize(float size) {
        // TextView.setTextSize(float) takes the value in sp.
        txtMiddleTitle.setTextSize(size);
    }

    public void setMiddleClickListener(OnClickListener onClickListener) {
        txtMiddleTitle.setOnClickListener(onClickListener);
    }


    /**
     * 设置右边图标
     */
    public void setRightIcon(@DrawableRes int imgId) {
        imgRight.setVisibility(View.VISIBLE);
        txtRight.setVisibility(View.GONE);
        imgRight.setImageResource(imgId);
    }
    public void setRightImageMargen() {
        // Padding in pixels, with 50 on the right against 10 on the other sides.
        imgRight.setPadding(10,10,50,10);
    }



    /**
     * 设置右边文字
     */
    public void setRightText(String text) {
        // The icon is hidden even when the text is empty, which leaves the right side blank.
        imgRight.setVisibility(View.GONE);
        if (TextUtils.isEmpty(text)) {
            txtRight.setVisibility(View.GONE);
        } else {
            txtRight.setVisibility(View.VISIBLE);
            txtRight.setText(text);
        }
    }


    public void setRightClickListener(OnClickListener onClickListener) {
        // The icon wins when both are visible. If neither is visible, the listener is dropped.
        if (imgRight.getVisibility() == View.VISIBLE) {
            imgRight.setOnClickListener(onClickListener);
        } else if (txtRight.getVisibility() == View.VISIBLE) {
            txtRight.setOnClickListener(onClickListener);
        }
    }

    public void setViewLineVisibility(int visibilit) {
        viewLine.setVisibility(visibilit);
    }
}
