/*
 * A bottom action sheet whose views are built entirely in code: an optional title with a divider
 * line, a list of entries, and a separate cancel bar. Each constructor either fills the entry list
 * or takes a caller's adapter, then calls init, which sets the width scale and builds the slide-in
 * layout animation. The chained setters only store values. onCreateView creates the bare views,
 * and setUiBeforShow copies the stored values onto them, so a setter change shows up only when
 * setUiBeforShow next runs. Tapping an entry goes to the OnOperItemClickL listener, and tapping
 * cancel dismisses the dialog.
 */
package com.belbevik.componentpolitics.askpolitics.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbevik.componentpolitics.askpolitics.view.dialog.BaseBottomDialog;
import com.belbevik.componentpolitics.askpolitics.view.dialog.CornerUtils;
import com.belbevik.componentpolitics.askpolitics.view.dialog.DialogMenuItem;
import com.belbevik.componentpolitics.askpolitics.view.dialog.OnOperItemClickL;

import java.util.ArrayList;

public class ActionSheetDialog extends BaseBottomDialog<ActionSheetDialog> {

    /**内容部分  */
    private ArrayList<DialogMenuItem> mContents = new ArrayList<>();
    private BaseAdapter mAdapter;
    private LayoutAnimationController mLac;
    /**
     * May be null, in which case item taps do nothing.
     */
    private OnOperItemClickL mOnOperItemClickL;
    /**
     * Held in dp and converted with dp2px each time it is used.
     */
    private float mCornerRadius                   = 5;
    /** 标题部分  */
    private int mTitleBgColor                    = Color.parseColor("#ddffffff");
    private String                  mTitle       = "提示";
    /**
     * Heights (title, item, divider) are in dp, and text sizes are in sp (see setTextSize with
     * COMPLEX_UNIT_SP).
     */
    private float                   mTitleHeight = 55;
    private int                     mTitleTextColor = Color.parseColor("#8F8F8F");
    private float                   mTitleTextSize  = 17.5f;

    /**列表部分*/
    private int             mLvBgColor      = Color.parseColor("#ddffffff");
    private int             mDividerColor   = Color.parseColor("#D7D7D9");
    private float           mDividerHeight  = 0.8f;
    private int             mItemPressColor = Color.parseColor("#ffcccccc");
    private int             mItemTextColor  = Color.parseColor("#44A2FF");
    private float           mItemTextSize   = 17.5f;
    private float           mItemHeight     = 48;
    /**
     * Controls the visibility of both the title and its divider, and also decides which corners
     * the list and its rows round.
     */
    private boolean         mIsTitleShow = true;

    /**取消按钮部分*/
    private String mCancelText           = "取消";
    private int    mCancelTextColor      = Color.parseColor("#44A2FF");
    private float  mCancelTextSize       = 17.5f;

    /**-------------布局部分----------------*/
    private TextView mTvTitle;
    private View myLineTitle;
    private ListView mLv;
    private TextView mTvCancel;

    public ActionSheetDialog(Context context, String[] titles, View animateView){
        super(context,animateView);
        // Each title becomes an entry with resource id 0, so getView hides the icon for every row.
        mContents = new ArrayList<>();
        for (String title : titles) {
            mContents.add(new DialogMenuItem(title,0));
        }
        init();
    }

    public ActionSheetDialog(Context context, ArrayList<DialogMenuItem> data, View animateView){
        super(context,animateView);
        // The entries are copied into this dialog's own list. A null data list makes addAll throw.
        mContents.addAll(data);
        init();
    }

    public ActionSheetDialog(Context context, BaseAdapter adapter, View animateView){
        super(context,animateView);
        // mAdapter is already set, so setUiBeforShow never creates the default adapter and
        // mContents stays empty.
        mAdapter = adapter;
        init();
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.mOnOperItemClickL = onOperItemClickL;
    }
    private void init(){
        widthScale(0.95f);
        // RELATIVE_TO_SELF with a fromY of 6 starts each row six times its own height below its
        // final position, then moves it up to 0.
        TranslateAnimation tranTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,6,Animation.RELATIVE_TO_SELF,0);

        tranTop.setInterpolator(new DecelerateInterpolator());
        tranTop.setDuration(350);
        tranTop.setStartOffset(150);

        // The delay is a fraction of the child animation's duration: 0.12 × 350 ms gives about 42
        // ms between successive rows, each after the 150 ms start offset.
        mLac = new LayoutAnimationController(tranTop,0.12f);
        mLac.setInterpolator(new DecelerateInterpolator());

    }

    @Override
    public View onCreateView() {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.TRANSPARENT);

        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setPadding(dp2px(10), dp2px(5), dp2px(10), dp2px(5));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dp2px(20);
        ll.addView(mTvTitle,layoutParams);

        myLineTitle = new View(mContext);
        // No layout params are given here. setUiBeforShow sets the full width and the divider
        // height in px.
        ll.addView(myLineTitle);

        mLv = new ListView(mContext);
        // Weight 1 in the vertical layout makes a long list take only the space left after the
        // title and cancel bar, so the cancel bar stays visible.
        mLv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
        mLv.setCacheColorHint(Color.TRANSPARENT);
        mLv.setFadingEdgeLength(0);
        mLv.setVerticalScrollBarEnabled(false);
        // A transparent selector leaves press feedback to each row's background drawable.
        mLv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ll.addView(mLv);

        mTvCancel = new TextView(mContext);
        mTvCancel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 7 dp margin above and below separates the cancel bar from the list and from the bottom
        // edge.
        layoutParams1.topMargin = dp2px(7);
        layoutParams1.bottomMargin = dp2px(7);
        mTvCancel.setLayoutParams(layoutParams1);
        ll.addView(mTvCancel);

        return ll;
    }


    @Override
    public void setUiBeforShow() {
        // Converted to px once, then reused for the title, list and cancel backgrounds.
        float cornerRadius = dp2px(mCornerRadius);
        //title部分
        mTvTitle.setHeight(dp2px(mTitleHeight));
        // The title fills the first four radius slots and the list with a title (301) fills the
        // last four, so together they form one rounded block.
        mTvTitle.setBackground(CornerUtils.cornerDrawable(mTitleBgColor, new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius, 0,0,0,0}));
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,mTitleTextSize);
        mTvTitle.setTextColor(mTitleTextColor);
        // GONE rather than INVISIBLE, so a hidden title and divider take up no space.
        mTvTitle.setVisibility(mIsTitleShow?View.VISIBLE:View.GONE);
        myLineTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px( mDividerHeight)));
        myLineTitle.setBackgroundColor(mDividerColor);
        myLineTitle.setVisibility(mIsTitleShow?View.VISIBLE:View.GONE);

        //cancel部分
        mTvCancel.setHeight(dp2px(mItemHeight));
        mTvCancel.setText(mCancelText);
        mTvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP,mCancelTextSize);
        mTvCancel.setTextColor(mCancelTextColor);
        // Uses the count/position overload with count 1 and position 0, so the bar is styled as a
        // list of one item.
        mTvCancel.setBackground(CornerUtils.listItemSelector(cornerRadius, mLvBgColor, mItemPressColor,1,0));


        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses the dialog; the item listener is not called for cancel.
                dismiss();
            }
        });

        //listview部分
        mLv.setDivider(new ColorDrawable(mDividerColor));
        mLv.setDividerHeight(dp2px(mDividerHeight));
        // With a title the list rounds only its lower corners, because the title already supplies
        // the upper ones; without a title all four corners are rounded.
        if (mIsTitleShow){
            mLv.setBackground(CornerUtils.cornerDrawable(mLvBgColor, new float[]{0,0,0,0, cornerRadius,cornerRadius,cornerRadius,cornerRadius}));
        }else {
            mLv.setBackground(CornerUtils.cornerDrawable(mLvBgColor, cornerRadius));
        }
        // The default adapter is created on the first run only and is reused after that.
        if (mAdapter==null){
            mAdapter = new ListDialogAdapter();
        }
        mLv.setAdapter(mAdapter);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener receives the raw position. The dialog does not dismiss itself on an
                // item tap here.
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });

        // Applies whatever controller is current, either the one from init or one passed to
        // layoutAnimation.
        mLv.setLayoutAnimation(mLac);


    }


    /**
     * Reads mContents and the current style fields at bind time, so rows reflect the values set
     * before the list is drawn.
     */
    class ListDialogAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mContents.size();
        }

        @Override
        public Object getItem(int position) {
            // Always returns null, so a click listener must look entries up by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DialogMenuItem item = mContents.get(position);
            // Builds a new row on every call without reusing convertView.
            LinearLayout ll_item = new LinearLayout(mContext);
            ll_item.setOrientation(LinearLayout.HORIZONTAL);
            ll_item.setGravity(Gravity.CENTER_VERTICAL);
            ImageView iv = new ImageView(mContext);
            // A 15 dp right padding separates the icon from the text.
            iv.setPadding(0,0,dp2px(15),0);
            ll_item.addView(iv);

            TextView tv= new TextView(mContext);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(mItemTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,mItemTextSize);
            tv.setHeight(dp2px(mItemHeight));
            ll_item.addView(tv);

            float cornerRadius = dp2px(mCornerRadius);

            if (mIsTitleShow){
                // With a title only the last row rounds its selector. For example, with 3 entries
                // only position 2 (size − 1) gets rounded corners.
                ll_item.setBackgroundDrawable(CornerUtils.listItemSelector(cornerRadius,Color.TRANSPARENT,mItemPressColor,position == mContents.size()-1));
            }else {
                // Without a title, the count and position are passed so the selector can decide
                // the corners for the first, middle and last rows itself.
                ll_item.setBackgroundDrawable(CornerUtils.listItemSelector(cornerRadius,Color.TRANSPARENT,mItemPressColor,mContents.size(),position));
            }

            iv.setImageResource(item.mResId);
            tv.setText(item.mOperName);
            // A resource id of 0 marks an entry with no icon, so the image view is removed from
            // the layout.
            iv.setVisibility(item.mResId==0?View.GONE:View.VISIBLE);
            return ll_item;
        }

    }

    /**---------------标题部分----------------------*/
    public ActionSheetDialog titleBgColor(int titleBgColor) {
        mTitleBgColor = titleBgColor;
        return this;
    }



    public ActionSheetDialog title( String title) {
        mTitle = title;
        return this;
    }

    public ActionSheetDialog titleHeight( float titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public ActionSheetDialog titleTextSizeSp( float titleTextSize) {
        mTitleTextSize = titleTextSize;
        return this;
    }

    public ActionSheetDialog titleTextColor( int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return this;
    }

    /**
     * Besides hiding the title, this changes which corners the list background and its row
     * selectors round.
     */
    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }
    /**---------------内容部分----------------------*/
    public ActionSheetDialog lvBgColor( int bgColor) {
        mLvBgColor = bgColor;
        return this;
    }

    /**
     * Given in dp. The title, list, rows and cancel bar all use this radius.
     */
    public ActionSheetDialog cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return this;
    }

    public ActionSheetDialog dividerColor( int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    /**
     * Given in dp. It sets both the title divider line and the dividers between list rows.
     */
    public ActionSheetDialog dividerHeight( float dividerHeight) {
        mDividerHeight = dividerHeight;
        return this;
    }

    public ActionSheetDialog itemPressColor(int pressColor) {
        mItemPressColor = pressColor;
        return this;
    }

    public ActionSheetDialog itemTextColor( int textColor) {
        mItemTextColor = textColor;
        return this;
    }

    public ActionSheetDialog itemTextSize( float textSize) {
        mItemTextSize = textSize;
        return this;
    }

    public ActionSheetDialog itemHeight( float height) {
        mItemHeight = height;
        return this;
    }

    /**
     * Replaces the controller built in init. It is applied to the list in setUiBeforShow.
     */
    public ActionSheetDialog layoutAnimation(LayoutAnimationController lac) {
        this.mLac = lac;
        return this;
    }
    /**--------------------cancel部分--------------------------*/
    public ActionSheetDialog cancelText( String cancelText) {
        this.mCancelText = cancelText;
        return this;
    }
    /**
     * Despite its name, this overload sets the cancel text colour: passing an int selects this
     * method, not the text setter.
     */
    public ActionSheetDialog cancelText( int textColor) {
        this.mCancelTextColor = textColor;
        return this;
    }

    public ActionSheetDialog cancelTextSize( float textSize) {
        mCancelTextSize = textSize;
        return this;
    }

}
