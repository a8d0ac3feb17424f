/*
 * Builds a popup offering five "not interested" reasons for one news item. Tapping any reason
 * reports it through FitPopupModel as either the article or its category, then closes the popup
 * and notifies the optional listener. The expected order is to construct, optionally call
 * setOnClickListener, and then call showPopup with an anchor view. The inflated content view is
 * kept for the helper's lifetime, while the window itself is rebuilt after each choice.
 */
package com.belbevik.core.util.fitpopup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.FitPopupWindow;

public class FitPopupUtil implements View.OnClickListener {

    private Activity context;
    private View contentView;

    private FitPopupWindow mPopupWindow;
    private TextView reason1;
    private TextView reason2;
    private TextView reason3;
    private TextView reason4;
    private TextView reason5;
    private OnCommitClickListener listener;
    FitPopupModel fitPopupModel;
    /**
     * These two values are only compared against each other in setUninterested; they just tell an
     * article report apart from a category report.
     */
    int unInterestedId = 1;
    int unInterestedCatId = 2;
    NewsBean item;
    int position;



    public FitPopupUtil(Activity context,NewsBean item,int position) {
        this.context = context;
        this.item = item;
        this.position = position;
        // The layout is inflated once per helper with no parent and is reused every time the popup
        // is shown.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
        reason1 = contentView.findViewById(R.id.tv_uninterested_one);
        reason2 = contentView.findViewById(R.id.tv_uninterested_two);
        reason3 = contentView.findViewById(R.id.tv_uninterested_three);
        reason4 = contentView.findViewById(R.id.tv_uninterested_four);
        reason5 = contentView.findViewById(R.id.tv_uninterested_five);

        // The third reason names the item's source, and it is the only reason that reports the
        // category instead of the article.
        reason3.setText("不想看“"+item.getFrom()+"”");

        reason1.setOnClickListener(this);
        reason2.setOnClickListener(this);
        reason3.setOnClickListener(this);
        reason4.setOnClickListener(this);
        reason5.setOnClickListener(this);

        fitPopupModel = BaseVMProvider.getAppVM(FitPopupModel.class);

    }

    public void setOnClickListener(OnCommitClickListener listener) {
        this.listener=listener;
    }


    /**
     * The window is created on demand at screen width minus 20dp with wrapped height. The same
     * content view is attached to the anchor and returned, so the caller can adjust it.
     */
    public View showPopup(View view) {
        if (mPopupWindow == null) {
            mPopupWindow = new FitPopupWindow(context, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        mPopupWindow.setView(contentView,view);
        mPopupWindow.show();

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Four of the five reasons lead to the same article report; only tv_uninterested_three
        // sends the category report.
        int id = v.getId();
        if (id == R.id.tv_uninterested_one) {
            setUninterested(unInterestedId);
        }  else if(id == R.id.tv_uninterested_two) {
            setUninterested(unInterestedId);
        } else if(id == R.id.tv_uninterested_three) {
            setUninterested(unInterestedCatId);
        } else if(id == R.id.tv_uninterested_four) {
            setUninterested(unInterestedId);
        } else if(id == R.id.tv_uninterested_five) {
            setUninterested(unInterestedId);
        }
    }
    /**
     * unInterestedId sends dimension "article" with the item id, and any other value sends "cate"
     * with the dep id. The window is dismissed and nulled so the next showPopup builds a fresh
     * one. The listener runs once the request call returns.
     */
    private void setUninterested(int type){
       if(type == unInterestedId){
           //上传不感兴趣文章
           fitPopupModel.request(item.getRequest_id(),"article",item.getId());
        }else {
           //上传不感兴趣栏目
           fitPopupModel.request(item.getRequest_id(),"cate",item.getDepId());
        }
        if(mPopupWindow!=null){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        if(listener!=null){
            listener.onClick();
        }
    }

    /**
     * Called once for each reason the user picks, after the popup has closed.
     */
    public interface OnCommitClickListener {
       public void onClick();
    }
}
