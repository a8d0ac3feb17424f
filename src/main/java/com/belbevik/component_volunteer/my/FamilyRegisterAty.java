/*
 * Shows the family member list and handles switching between members. Every resume and every
 * successful change re-requests the list from VolunteerViewModel. The familyListData observer
 * parses the reply into UserBean entries and flags the main and active ones by id. It also sets
 * the adapter's showBottom flag and replaces the adapter's data. Tapping an inactive member's
 * state label calls a view model method that depends on whether that member is the main account
 * and whether the active member is.
 */
package com.belbevik.component_volunteer.my;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.TitleBar;

import java.util.List;

public class FamilyRegisterAty extends BaseAty {
    @BindView(R2.id.family_tb)
    TitleBar familyTb;
    @BindView(R2.id.family_rv)
    RecyclerView familyRv;
    FamilyAdapter familyAdapter;
    private VolunteerViewModel volunteerViewModel;
    /**
     * The list entry whose id matched the active member; it keeps its previous value if a later
     * list has no match.
     */
    UserBean activetUserBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_family;
    }

    @Override
    protected void init() {
        super.init();
        initView();
        initData();
    }

    private void initView() {
        familyTb.setMiddleTitle(R.string.volunteer_family_tv);
        familyAdapter = new FamilyAdapter();
        familyRv.setLayoutManager(new LinearLayoutManager(this));
        familyRv.setAdapter(familyAdapter);
        // Registers family_state_tv with the adapter so taps on it reach the child click listener
        // below rather than the row click.
        familyAdapter.addChildClickViewIds(R.id.family_state_tv);
        familyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserBean userBean = familyAdapter.getData().get(position);
            if (userBean.isActive()) {
                ToastUtils.showShort(R.string.volunteer_family_is_active);
            } else {
                //未激活
                if (userBean.isMain()) {
                    //家属激活主账号处理
                    volunteerViewModel.isLogin(null);
                } else {
                    //激活家属处理
                    if (ObjectUtils.isNotEmpty(activetUserBean) && !activetUserBean.isMain()) {
                        //家属激活其他家属处理
                        volunteerViewModel.isLogin(userBean.getId());
                    } else {
                        //主账号激活家属处理
                        volunteerViewModel.getMemberUserInfo(userBean.getId());
                    }
                }
            }
        });
    }

    private void initData() {
        // Assigned here rather than in onResume, so onResume's null check skips the fetch until
        // this has run.
        volunteerViewModel = getAtyScopeVm(VolunteerViewModel.class);
        volunteerViewModel.familyListData.observe(this, data -> {
            // A missing key or a null id throws inside this block, and the catch then leaves the
            // adapter's current data untouched.
            try {
                //all
                List<UserBean> list = GsonUtils.fromJson(data.getAsJsonArray("list").toString(),
                        new TypeToken<List<UserBean>>() {
                        }.getType());
                //main
                UserBean main = GsonUtils.fromJson(data.getAsJsonObject("main").toString(),
                        new TypeToken<UserBean>() {
                        }.getType());
                //active
                UserBean active = GsonUtils.fromJson(data.getAsJsonObject("active").toString(),
                        new TypeToken<UserBean>() {
                        }.getType());
                // Flags are matched by id, so an entry can be both main and active, as when the
                // main account is the active one.
                for (UserBean bean : list) {
                    if (bean.getId().equals(main.getId())) {
                        bean.setMain(true);
                    }
                    if (bean.getId().equals(active.getId())) {
                        bean.setActive(true);
                        activetUserBean = bean;
                    }
                }
                // The bottom view is offered only when the active member is the main account;
                // setting this before notifyDataSetChanged lets every row bind with the new value.
                if (main.getId().equals(active.getId())) {
                    familyAdapter.setShowBottom(true);
                } else {
                    familyAdapter.setShowBottom(false);
                }
                // Clears and refills the adapter's own list, then notifies, so the whole list
                // redraws in the new order.
                familyAdapter.getData().clear();
                familyAdapter.getData().addAll(list);
                familyAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        });
        volunteerViewModel.changeUserData.observe(this, data -> {
            if (data) {
                ToastUtils.showShort(R.string.volunteer_change_success);
                // After a successful change, the list is fetched again so the active and main
                // flags are rebuilt from the server reply.
                volunteerViewModel.getFamilyList();
            } else {
                ToastUtils.showShort(R.string.volunteer_change_fail);
            }
        });
    }

    @OnClick(R2.id.family_iv)
    public void onViewClicked(View view) {
        // The apply page opens only when the app's user has no child entries; otherwise the user
        // sees a toast instead.
        if (ObjectUtils.isNotEmpty(BaseApp.getInstance().getUserEntityChildren())) {
            ToastUtils.showShort(R.string.volunteer_family_toast);
        } else {
            AtyIntent.to("web_3.0", "/pages/vol-apply/agency-apply");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (volunteerViewModel != null) {
            volunteerViewModel.getFamilyList();
        }
    }
}
