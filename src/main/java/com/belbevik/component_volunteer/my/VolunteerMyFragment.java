/*
 * Shows the signed-in member's profile header and a menu of volunteer pages, and sends each menu
 * tap to a web page, a native screen or a toast. Login state comes from BaseApp. setLogin runs on
 * resume, when the fragment becomes visible and whenever the app user LiveData emits; if a user or
 * child user exists, it asks VolunteerViewModel for member data. That data arrives in onChanged,
 * which fills the header and writes the isVolunteer and isTeamCreator flags to MMKV. onViewClicked
 * later reads those flags, plus the open field set from openData, to gate the organization
 * entries.
 */
package com.belbevik.component_volunteer.my;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.component_volunteer.home.bean.MemberBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.vm.AppUserViewModel;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class VolunteerMyFragment extends BaseFragment {

    @BindView(R2.id.my_login_iv)
    ImageView myLoginIv;

    @BindView(R2.id.my_equity_server_iv)
    ImageView myEquityServerIv;

    @BindView(R2.id.my_organization_filling_iv)
    ImageView myOrganizationFillingIv;

    @BindView(R2.id.my_icon_iv)
    ImageView myIconIv;

    @BindView(R2.id.my_name_rl)
    RelativeLayout myNameRl;

    @BindView(R2.id.my_name_tv)
    TextView myNameTv;

    @BindView(R2.id.my_volunteer_tv)
    TextView myVolunteerTv;

    @BindView(R2.id.my_manage_tv)
    TextView myManageTv;

    @BindView(R2.id.my_time_tv)
    TextView myTimeTv;

    @BindView(R2.id.my_time_number_tv)
    TextView myTimeNumberTv;
    /**
     * Assigned in initViewModel; setLogin and onChanged both call into it, so they rely on that
     * assignment having happened.
     */
    VolunteerViewModel volunHomeViewModel;
    private UserEntity userEntity;
    /**
     * Child user entity from BaseApp; for the header, either this or the main user counts as
     * logged in.
     */
    private UserEntity childerUserEntity;
    /**
     * Set from openData and reset to false in onChanged each time member data is accepted; lets a
     * user who is not a team creator reach organization management.
     */
    boolean open = false;
    /**
     * Kept from the last accepted member data and passed to TimeDialog; null until onChanged fills
     * it.
     */
    private String duration;
    private String durationYear;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_volunteer_my;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // onChanged writes flags through this handle, so it must be set before any member data
        // arrives.
        mmkv = MMKV.defaultMMKV();
    }

    /**
     * Re-reads both user entities from BaseApp. If the child user exists, or failing that the main
     * user, it shows the avatar and name row and requests member data. If neither exists, it shows
     * the logged-out background and hides both.
     */
    private void setLogin() {
        userEntity = BaseApp.getInstance().getUserEntity();
        childerUserEntity = BaseApp.getInstance().getUserEntityChildren();
        if (ObjectUtils.isNotEmpty(childerUserEntity)) {
            myLoginIv.setImageResource(R.drawable.my_icon_back);
            myIconIv.setVisibility(View.VISIBLE);
            myNameRl.setVisibility(View.VISIBLE);
            // The reply comes back asynchronously through mMemberData into onChanged, which may
            // still hide the header again.
            volunHomeViewModel.getMobileHome();
        } else {
            if (ObjectUtils.isNotEmpty(userEntity)) {
                myLoginIv.setImageResource(R.drawable.my_icon_back);
                myIconIv.setVisibility(View.VISIBLE);
                myNameRl.setVisibility(View.VISIBLE);
                volunHomeViewModel.getMobileHome();
            } else {
                myLoginIv.setImageResource(R.drawable.my_top_back);
                myIconIv.setVisibility(View.GONE);
                myNameRl.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void initViewModel() {
        // The user view model comes from the app-wide provider, so its LiveData is shared beyond
        // this fragment; the volunteer view model is scoped to this fragment.
        AppUserViewModel appVM = BaseVMProvider.getAppVM(AppUserViewModel.class);
        volunHomeViewModel = getFragmentScopeVm(VolunteerViewModel.class);
        volunHomeViewModel.mMemberData.observe(this, this::onChanged);
        // Each user change re-runs setLogin, so logging in or out refreshes the header without
        // leaving the page.
        appVM.userLiveData.observe(this, entity ->
                setLogin()
        );
        volunHomeViewModel.openData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                open = aBoolean;
            }
        });

    }

    /**
     * Handles every bound tap, and drops double taps first. The settings icon is the only entry
     * that opens without login. Every other tap checks only the main user entity, not the child
     * one, and sends a logged-out user to the login screen.
     */
    @OnClick({R2.id.my_set_iv,R2.id.my_rl, R2.id.my_service_organization_iv, R2.id.my_service_activity_iv, R2.id.my_service_order_iv, R2.id.my_equity_server_iv, R2.id.my_equity_registe_iv,
             R2.id.my_equity_time_iv, R2.id.my_organization_activity_iv, R2.id.my_organization_manage_iv, R2.id.my_organization_activity_manage_iv, R2.id.my_organization_order_iv, R2.id.my_organization_filling_iv, R2.id.my_time_tv})
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (view.getId() ==R.id.my_set_iv) {
            toWeb("/pages/mine/set-system/set-system");
            return;
        }
        userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity == null) {
            // The avatar tap is still logged as a point event before the redirect, with a fixed
            // identity value and no member id.
            if (view.getId() == R.id.my_rl) {
                PointBean pointBean = new PointBean();
                pointBean.setMember_identity("未登录用户");
                pointBean.setClick_time(TimeUtil.getDateToString(System.currentTimeMillis()));
                PointUtil.onEvent(PointConstant.AVATAR_CLICK, pointBean);
            }
            AtyIntent.to("login");
            return;
        }
        if (view.getId() == R.id.my_rl) {
            toWeb("/pages/mine/set-up/set-up");
            PointBean pointBean = new PointBean();
            // Identity and member id are set only when the cached volunteer flag is true; the
            // member id also needs memberBean from an earlier onChanged. Otherwise only the click
            // time is sent.
            if (MMKV.defaultMMKV().getBoolean("isVolunteer", false)) {
                pointBean.setMember_identity("志愿者");
                if (memberBean != null) {
                    pointBean.setMember_id(String.valueOf(memberBean.getMember().getId()));
                }
            }
            pointBean.setClick_time(TimeUtil.getDateToString(System.currentTimeMillis()));
            PointUtil.onEvent(PointConstant.AVATAR_CLICK, pointBean);
        } else if (view.getId() == R.id.my_service_organization_iv) {//我加入的组织
            toWeb("/pages/mine/my-join-team/my-join-team");
        } else if (view.getId() == R.id.my_service_activity_iv) {//我加入的活动
            toWeb("/pages/mine/my-join-active/my-join-active");
        } else if (view.getId() == R.id.my_service_order_iv) {//我的订单
            toWeb("/pages/mine/my-order/my-order");
        } else if (view.getId() == R.id.my_equity_server_iv) {//志愿者权益
            toWeb("/pages/mine/my-join-team/my-join-team");
        } else if (view.getId() == R.id.my_equity_registe_iv) {//亲情志愿注册
            AtyIntent.to("family");
        } else if (view.getId() == R.id.my_equity_time_iv) {//服务时间记录
            toWeb("/pages/mine/time-record/time-record");
        } else if (view.getId() == R.id.my_organization_activity_iv) {//组织的活动
            // isTeamCreator is the flag written in onChanged from is_team_manager; it reads false
            // until member data has been accepted once.
            if (MMKV.defaultMMKV().getBoolean("isTeamCreator", false)) {
                toWeb("/pages/act-pages/activity-apply/activity-apply?type=clear");
            } else {
                ToastUtils.showShort(R.string.volunteer_home_no_org);
            }
        } else if (view.getId() == R.id.my_organization_manage_iv) {//组织管理
            // Management also opens when openData last reported true, which onChanged asks for
            // only when the member is not a team manager.
            if (MMKV.defaultMMKV().getBoolean("isTeamCreator", false) || open) {
                toWeb("/pages/mine/my-manage-team/my-manage-team");
            } else {
                ToastUtils.showShort(R.string.volunteer_home_no_org);
            }

        } else if (view.getId() == R.id.my_organization_activity_manage_iv) {//服务项目管理
            if (MMKV.defaultMMKV().getBoolean("isTeamCreator", false)) {
                toWeb("/pages/mine/my-launch-active/my-launch-active");
            } else {
                ToastUtils.showShort(R.string.volunteer_home_no_org);
            }
        } else if (view.getId() == R.id.my_organization_order_iv) {//组织的订单
            if (MMKV.defaultMMKV().getBoolean("isTeamCreator", false)) {
                toWeb(NetPath.VOLUNTER_TEAM_ORDER_URL_NEW);
            } else {
                ToastUtils.showShort(R.string.volunteer_home_no_org);
            }
        } else if (view.getId() == R.id.my_organization_filling_iv) {//组织端报备
            toWeb("/pages/mine/personnel-tb/index");
        } else if (view.getId() == R.id.my_time_tv) {//时间文本
            // The dialog is created once and reused. Its data is set before every show, so it
            // always displays the durations from the latest member data.
            if (ObjectUtils.isEmpty(dialog)) {
                dialog = new TimeDialog(getActivity());
                dialog.setData(duration,durationYear,other_durations);
                dialog.show();
            } else {
                dialog.setData(duration,durationYear,other_durations);
                dialog.show();
            }
        }
    }

    /**
     * Opens the route named web_3.0 with the given path. Callers pass page paths, except for the
     * team order entry, which passes a NetPath constant.
     */
    private void toWeb(String url) {
        AtyIntent.to("web_3.0", url);
    }

    MemberBean memberBean;
    MMKV mmkv;
    TimeDialog dialog;
    List<MemberBean.Other_durations> other_durations;
    /**
     * A member whose state is 20 gets the logged-out header, and the method returns before storing
     * anything. memberBean, the durations and the MMKV flags keep their earlier values.
     */
    private void onChanged(MemberBean memberBean) {
        if(ObjectUtils.isNotEmpty(memberBean.getMember()) && memberBean.getMember().getState()==20){
            myLoginIv.setImageResource(R.drawable.my_top_back);
            myIconIv.setVisibility(View.GONE);
            myNameRl.setVisibility(View.GONE);
            return;
        }
        this.memberBean = memberBean;
        userEntity = BaseApp.getInstance().getUserEntity();
        childerUserEntity = BaseApp.getInstance().getUserEntityChildren();
        // Persisted so onViewClicked can check them later without member data in hand; both are
        // overwritten on every accepted update.
        mmkv.encode("isVolunteer", memberBean.isIs_volunteer());
        mmkv.encode("isTeamCreator", memberBean.isIs_team_manager());
        if (!memberBean.isIs_volunteer()) {
            // verified is written only for a non-volunteer whose verified value is 1; any other
            // value leaves a previously stored value untouched.
            if (ObjectUtils.isNotEmpty(memberBean.getMember()) && memberBean.getMember().getVerified() == 1) {
                mmkv.encode("verified", memberBean.getMember().getVerified());
            }
        }
        // Cleared before the getList request so a true from an earlier member cannot carry over.
        // For team managers it stays false, because isTeamCreator already opens management for
        // them.
        open = false;
        if (!memberBean.isIs_team_manager()) {
            volunHomeViewModel.getList();
        }
        // Header views change only while some user is logged in; the stored durations below follow
        // the same condition.
        if ((ObjectUtils.isNotEmpty(childerUserEntity) || ObjectUtils.isNotEmpty(userEntity)) && ObjectUtils.isNotEmpty(memberBean)) {
            if (memberBean.isIs_team_manager()) {
                myManageTv.setVisibility(View.VISIBLE);
            } else {
                myManageTv.setVisibility(View.GONE);
            }
            if (memberBean.isIs_volunteer()) {
                myVolunteerTv.setVisibility(View.VISIBLE);
            } else {
                myVolunteerTv.setVisibility(View.GONE);
            }
            if (ObjectUtils.isNotEmpty(memberBean.getMember())) {
                myNameTv.setText(memberBean.getMember().getName());
                // Memory and disk caching are off, so each load fetches the avatar again. The
                // default icon shows while loading and on failure.
                Glide.with(getActivity()).load(memberBean.getMember().getAvatar())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideCircleTransform())
                        .error(R.drawable.my_icon)
                        .placeholder(R.drawable.my_icon)
                        .into(myIconIv);
            }
            // The header shows only the yearly duration; the total and the other durations are
            // kept for the time dialog.
            myTimeNumberTv.setText(memberBean.getDuration_year());
            duration = memberBean.getDuration();
            durationYear = memberBean.getDuration_year();
            other_durations = memberBean.getOther_durations();
        }
    }


    /**
     * Showing or hiding fragments within a parent does not trigger onResume, so the header is
     * refreshed here when the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setLogin();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("qwh","VolunteerMyFragment==onResume");
        setLogin();
    }
}
