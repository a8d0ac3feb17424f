/*
 * Binds one reporter card in a widget's child list: a circular avatar with an optional VIP badge,
 * department, verify text, reply count and an action button. Tapping the card opens the item
 * itself. The button either opens an in-app question form for "govask_form", routes to AtyIntent
 * with the button's own type and parameters, or falls back to the card's target when there is no
 * button. The first card gets left spacing and every other card has its spacing cleared.
 */
package com.belbevik.core.common.adapter.widgets.reporter;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

public class ReporterAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {


    public ReporterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WidgetReporterBean item) {
        // A null item leaves the recycled row showing whatever it last displayed.
        if (item == null) return;
        ImageView reporterView = helper.getView(R.id.reporter_iv);
        // View.setForeground on an ImageView needs API 23 (M), so older devices never show the VIP
        // badge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (item.isVip()) {
                reporterView.setForeground(getContext().getResources().getDrawable(R.drawable.icon_vip, null));
                reporterView.setForegroundGravity(Gravity.RIGHT | Gravity.BOTTOM);
            } else {
                // Views are recycled, so the badge must be cleared explicitly or a non-VIP row
                // could keep a previous row's badge.
                reporterView.setForeground(null);
            }
        }
        // Falls back to the default avatar drawable when the icon URL fails to load.
        Glide.with(getContext()).load(item.getIcon()).error(R.drawable.avatar).transform(new GlideCircleTransform()).into(reporterView);
        helper.setText(R.id.reporter_name, item.getDepartment());
        helper.setText(R.id.reporter_describe, item.getVerify());
        // The reply count is shown with a unit suffix, e.g. 12 becomes "12条".
        helper.setText(R.id.reporter_count, item.getReply_num() + "条");
        helper.setText(R.id.reporter_btn, item.getBtn_text());

        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.jumpTo(item);
            }
        });

        helper.getView(R.id.reporter_btn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                WidgetReporterBean.BtnBean btn = item.getBtn();
                if (btn != null) {
                    // Only the "govask_form" open type is handled here. It needs a logged-in user,
                    // and without one the user is sent to login tagged with POLITICS_FROM.
                    if ("govask_form".equals(btn.getOpentype())) {
                        if (BaseApp.getInstance().getUserEntity() != null) {
                            PoliticsDeaprtNewBean mDeaprtBean = new PoliticsDeaprtNewBean();
                            // Builds the department bean the form screen expects from this card's
                            // fields. The item id must be numeric text, because Integer.parseInt
                            // throws on anything else.
                            mDeaprtBean.setId(Integer.parseInt(item.getId()));
                            mDeaprtBean.setAvatar(item.getIcon());
                            mDeaprtBean.setVerify(item.getSub_title());
                            mDeaprtBean.setDepartment(item.getTitle());
                            ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                                    .withString("TYPE", "jourAsk")
                                    .withString("MOLD", item.getMold())
                                    .withString("cateId", item.getCate_id())
                                    .withParcelable("BEAN", mDeaprtBean).navigation();
                        } else {
                            PointUtil.toLogin(PointConstant.POLITICS_FROM);
                        }
                    } else {
                        // Any other open type is resolved generically from the button's opentype
                        // and param.
                        AtyIntent.to(btn.getOpentype(), btn.getParam());
                    }

                } else {
                    // Without a button definition, the button behaves like a tap on the whole
                    // card.
                    AtyIntent.jumpTo(item);
                }
            }
        });

        // Left spacing needs both the item's data index and the holder's binding position to be 0.
        // Otherwise setNoneSpace resets the spacing, so a recycled view does not keep the first
        // card's indent.
        int position = getItemPosition(item);
        View view = helper.getView(R.id.parent);
        if (position == 0 && helper.getBindingAdapterPosition() == 0) {
            setLeftSpace(view);
        } else {
            setNoneSpace(view);
        }
    }


}
