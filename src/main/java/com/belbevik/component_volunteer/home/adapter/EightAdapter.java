/*
 * Binds the home page entry buttons, using the bean's url string as the key for both the remote
 * icon and the access rule applied on tap. Each tap first records a click event. It then reads the
 * current user from BaseApp and the isVolunteer, isTeamCreator and verified values from the
 * default MMKV store. Together these decide whether to open the bean's type and param through
 * AtyIntent, open the login route, or show a toast. A url matching no case gets no icon loaded,
 * and its tap only records the event.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.EightBean;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.tencent.mmkv.MMKV;

public class EightAdapter extends BaseQuickAdapter<EightBean, BaseViewHolder> {

    /**
     * This is overwritten on every tap, so it holds the user as of the latest click, not as of
     * binding; a login made after the row was bound is therefore seen.
     */
    private UserEntity userEntity;

    public EightAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, EightBean bean) {
        ImageView eightitem_image = holder.getView(R.id.eightitem_image);

        // Switching on a String throws NullPointerException if getUrl returns null.
        switch (bean.getUrl()) {
            case "act_sign": //活动签到
                loadImg(eightitem_image, "https://img.cdn-one.example/sdapp/huodongqiandao.png");
                break;
            case "join_act": //活动参加
                loadImg(eightitem_image, "https://img.cdn-one.example/sdapp/canjiahuodong.png");
                break;
            case "join_org":
                loadImg(eightitem_image, "https://img.cdn-one.example/sdapp/jiaruzuzhi.png");
                break;
            case "org_sub":
                loadImg(eightitem_image, "https://img.cdn-one.example/sdapp/zuzhizhuce.png");
                break;
            case "volter_project": //志愿项目
                loadImg(eightitem_image, "https://img.cdn-one.example/sdapp/zhiyuanxiangmu.png");
                break;
            case "iwill_tabs":
                loadImg(eightitem_image, "https://img.cdn-one.example/sdapp/woyaodiandan.png");
                break;
            case "volter_sub": //志愿者注册
                loadImg(eightitem_image, "https://img.cdn-one.example/sdapp/zhiyuanzhezhuce.png");
                break;
            case "act_release":
                loadImg(eightitem_image, "https://img.cdn-one.example/sdapp/huodongfabu.png");
                break;
            case "manage_team":
                loadImg(eightitem_image, "https://img.cdn-two.example/29/2023/07/20/252caa361e1c9185ca0b363f92279ca7.png");
                break;
        }

        // The listener is replaced on each bind and captures this bean, so a reused view acts for
        // its current item.
        eightitem_image.setOnClickListener(view -> {
            userEntity = BaseApp.getInstance().getUserEntity();

            PointBean pointBean = new PointBean();
            pointBean.setButton_name(bean.getName());
            pointBean.setPage_title("文明实践首页");
            // The event is sent before any check, so taps that end in a toast or the login page
            // are counted too.
            PointUtil.onEvent(PointConstant.ACTIVITY_BUTTON_CLICK, pointBean);



            switch (bean.getUrl()) {
                // Requires login, then the isVolunteer flag, then isTeamCreator. Missing keys read
                // as false, so with an empty store a logged-in user gets the volunteer toast.
                case "act_release": //活动发布
                    if (userEntity != null) {
                        if (MMKV.defaultMMKV().getBoolean("isVolunteer", false)) {
                            if (MMKV.defaultMMKV().getBoolean("isTeamCreator", false)) {
                                AtyIntent.to(bean.getType(), bean.getParam());
                            } else {
                                ToastUtils.showShort(R.string.volunteer_home_no_org);
                            }
                        } else {
                            ToastUtils.showShort(R.string.volunteer_no);
                        }
                    } else {
                        AtyIntent.to("login");
                    }
                    break;
                // Same three-step gate as act_release.
                case "manage_team": //团队管理
                    if (userEntity != null) {
                        if (MMKV.defaultMMKV().getBoolean("isVolunteer", false)) {
                            if (MMKV.defaultMMKV().getBoolean("isTeamCreator", false)) {
                                AtyIntent.to(bean.getType(), bean.getParam());
                            } else {
                                ToastUtils.showShort(R.string.volunteer_home_no_org);
                            }
                        } else {
                            ToastUtils.showShort(R.string.volunteer_no);
                        }
                    } else {
                        AtyIntent.to("login");
                    }
                    break;
                // These entries open without any login or flag check.
                case "join_act": //活动参加
                case "join_org":
                case "volter_project": //志愿项目
                    AtyIntent.to(bean.getType(), bean.getParam());
                    break;
                // These require login and the volunteer flag, but not team creator.
                case "act_sign": //活动签到
                case "org_sub": //组织注册
                    if (userEntity != null) {
                        if (MMKV.defaultMMKV().getBoolean("isVolunteer", false)) {
                            AtyIntent.to(bean.getType(), bean.getParam());
                        } else {
                            ToastUtils.showShort(R.string.volunteer_no);
                        }
                    } else {
                        AtyIntent.to("login");
                    }
                    break;
                // The gate is reversed here. A volunteer is told they already are one. Otherwise a
                // verified value of 1 shows the verify toast, and anything else, including the
                // default 0, opens the bean's target.
                case "volter_sub": //志愿者注册
                    if (userEntity != null) {
                        if (MMKV.defaultMMKV().getBoolean("isVolunteer", false)) {
                            ToastUtils.showShort(R.string.volunteer_home_is);
                        } else {
                            if (!MMKV.defaultMMKV().getBoolean("isVolunteer", false) && MMKV.defaultMMKV().getInt("verified", 0) == 1) {
                                ToastUtils.showShort(R.string.volunteer_home_verify);
                            } else {
                                AtyIntent.to(bean.getType(), bean.getParam());
                            }
                        }
                    } else {
                        AtyIntent.to("login");
                    }
                    break;
                // Only login is required here.
                case "iwill_tabs":
                    if (userEntity != null) {
                        AtyIntent.to(bean.getType(), bean.getParam());
                    } else {
                        AtyIntent.to("login");
                    }
                    break;
            }
        });
        // The label is set on every bind, whether or not the url matched a case.
        holder.setText(R.id.eightitem_name, bean.getName());
    }

    /**
     * Skips both Glide's memory cache and its disk cache, so each bind downloads the icon again.
     */
    private void loadImg(ImageView imageView, String url) {
        Glide.with(getContext()).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
