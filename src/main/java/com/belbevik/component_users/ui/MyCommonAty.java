/*
 * Hosts one of three tabbed screens in a ViewPager2 with a MagicIndicator, chosen by the routed
 * param string: messages, live rooms, or subscriptions. Each branch adds fragments and their
 * titles to the adapter in matching order, and the shared tail wires the indicator, pager and
 * adapter together. Only the subscription branch creates usersViewModel and its observers and
 * reads its tab list from the cached base config. It also drives the more icon, which leads to the
 * cancel-all-follows confirm dialog.
 */
package com.belbevik.component_users.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.SingleLiveFragment;
import com.belbevik.component_users.SingleSubscribeFragment;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.LiveType;
import com.belbevik.component_users.entity.NoticeType;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.util.ListUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommonAty extends BaseAty {


    @BindView(R2.id.img_more)
    ImageView imgMore;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    /**
     * ARouter.inject in init fills this from the "param" extra. It must hold a value before the
     * switch, since a Java switch on a null String throws.
     */
    @Autowired(name = "param")
    String params;
    private UsersViewModel usersViewModel;
    /**
     * Holds the last count from followNumLiveData. It decides whether the more icon shows and is
     * printed in the confirm dialog text.
     */
    private int followNum;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_common;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        ARouter.getInstance().inject(this);
        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        IndicatorUtil util = new IndicatorUtil(this);
        // A param matching none of the cases adds no fragments and no titles, leaving the pager
        // empty.
        switch (params) {
            case "/my/message":
                adapter.addFragment(new MessageFragment(NoticeType.MESSAGE_NOTICE.getCode()));
                adapter.addFragment(new MessageFragment(NoticeType.SYSTEM.getCode()));
                util.setTitles(NoticeType.MESSAGE_NOTICE.getName(), NoticeType.SYSTEM.getName());
                break;
            case "/my/live"://我的直播
                // Each live fragment gets its LiveType through a "type" argument bundle, landscape
                // first and then portrait, matching the title order.
                Fragment landscape = new SingleLiveFragment();
                Bundle landscapeBundle = new Bundle();
                landscapeBundle.putSerializable("type", LiveType.LANDSCAPE);
                landscape.setArguments(landscapeBundle);
                Fragment portrait = new SingleLiveFragment();
                Bundle portraitBundle = new Bundle();
                portraitBundle.putSerializable("type", LiveType.PORTRAIT);
                portrait.setArguments(portraitBundle);
                adapter.addFragment(landscape);
                adapter.addFragment(portrait);
                util.setTitles(LiveType.LANDSCAPE.getName(), LiveType.PORTRAIT.getName());
                break;
            case "/my/subscribe":

                //注册订阅取消关注监听事件
                usersViewModel = getAtyScopeVm(UsersViewModel.class);
                // After a cancel-focus result, every subscription fragment clears its data and the
                // more icon is hidden.
                usersViewModel.cancelFocusLiveData.observe(this, jsonObject -> {
                    if (!ListUtil.isNullOrEmpty(adapter.getFragments())) {
                        for (Fragment item : adapter.getFragments()) {
                            if (item instanceof SingleSubscribeFragment) {
                                ((SingleSubscribeFragment) item).clearData();
                                imgMore.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                usersViewModel.followNumLiveData.observe(this, new Observer<JsonObject>() {
                    @Override
                    public void onChanged(JsonObject jsonObject) {
                        if (!jsonObject.isJsonNull()) {
                            JsonObject data = jsonObject.getAsJsonObject("data");
                            // Reads data.followNum from the response, and a count of 0 hides the
                            // more icon.
                            followNum = data.getAsJsonPrimitive("followNum").getAsInt();
                            //焦点对象不为0则显示更多按钮
                            imgMore.setVisibility(followNum > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
                usersViewModel.getFollowNum();
                List<FrgBean> subscribeList = new ArrayList<>();
                // The tab config comes from the "base_config_info" JSON cached in MMKV, under
                // subscribeConfig.items. A JSON parse error is only printed and leaves the list
                // empty.
                String baseConfigInfo = MMKV.defaultMMKV().getString("base_config_info", "");
                if (baseConfigInfo.length() > 0) {
                    try {
                        JSONObject selfJson = new JSONObject(baseConfigInfo);
                        JSONObject subscribeConfig = selfJson.getJSONObject("subscribeConfig");
                        subscribeList = GsonUtils.fromJson(subscribeConfig.get("items").toString(), new TypeToken<List<FrgBean>>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A missing or empty config falls back to two visible tabs, audiovisual first and
                // then subscribe.
                if (null == subscribeList || subscribeList.size() == 0) {
                    subscribeList = new ArrayList();
                    FrgBean subscribeBean = new FrgBean();
                    subscribeBean.setTitle("视听号");
                    subscribeBean.setShow(true);
                    subscribeBean.setCate_type("audiovisual");

                    FrgBean subBean = new FrgBean();
                    subBean.setTitle("订阅号");
                    subBean.setShow(true);
                    subBean.setCate_type("subscribe");
                    subscribeList.add(subscribeBean);
                    subscribeList.add(subBean);
                }

                //去除数据是否展示
                Iterator<FrgBean> iterator = subscribeList.iterator();
                while (iterator.hasNext()) {
                    FrgBean item = iterator.next();
                    if (!item.isShow()) {
                        iterator.remove();
                    }
                }


                List<String> subscribeTitles = new ArrayList<>();
                // Only the two known cate_type values make tabs: audiovisual maps to
                // SingleSubscribeFragment(1) and subscribe to SingleSubscribeFragment(0). Other
                // types get neither a title nor a fragment, so the two lists stay aligned.
                for (FrgBean info : subscribeList) {
                    if ("audiovisual".equals(info.getCate_type())) {
                        //视听号
                        subscribeTitles.add(info.getTitle());
                        adapter.addFragment(new SingleSubscribeFragment(1));
                    } else if ("subscribe".equals(info.getCate_type())) {
                        //订阅号
                        subscribeTitles.add(info.getTitle());
                        adapter.addFragment(new SingleSubscribeFragment(0));
                    }
                }
                util.setTitles(subscribeTitles);
                break;
        }

        // The indicator is bound to the pager and adapter only after the chosen branch has filled
        // both titles and fragments.
        util.setIndicator(indicator)
                .setViewPager(viewPager)
                .setAdapter(adapter)
                .showIndicator();
    }

    @OnClick(R2.id.img_back)
    void imgBack() {
        finish();
    }

    @OnClick(R2.id.img_more)
    void imgMore() {
        showDialog();
    }

    private void showDialog() {
        // The popup drops below the more icon and closes on an outside touch. Its only action
        // closes it and opens the confirm dialog.
        View layout = LayoutInflater.from(this).inflate(R.layout.pw_cancel_focus, null);
        TextView txt = layout.findViewById(R.id.txt_cancel_focus);
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(imgMore);

        txt.setOnClickListener(v -> {
            popupWindow.dismiss();
            //弹出二次确认框
            showConfirmDialog();
        });
    }

    private void showConfirmDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_focus_confirm, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        Dialog dialog = builder.create();
        dialog.show();

        TextView txtNum = layout.findViewById(R.id.txt_num);
        Button bt_ensure = layout.findViewById(R.id.bt_ensure);
        Button bt_cancel = layout.findViewById(R.id.bt_cancel);

        // This is the default name, replaced by config.haoName from the cached base config when
        // present.
        String haoName = "闪电号";

        String baseConfigInfo = MMKV.defaultMMKV().getString("base_config_info", "");
        if (baseConfigInfo.length() > 0) {
            try {
                JSONObject baseJson = new JSONObject(baseConfigInfo);
                JSONObject config = baseJson.getJSONObject("config");
                if (config.has("haoName")) {
                    haoName = config.getString("haoName");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The prompt joins the hint string, the current follow count and the name, so a count of 3
        // gives the hint, then "3", then "个", then the name.
        txtNum.setText(getString(R.string.cancel_focus_hint) + followNum + "个" + haoName);
        // Confirm sends the cancel request. The fragments clear only when cancelFocusLiveData
        // emits, as observed in the subscription branch.
        bt_ensure.setOnClickListener(v -> {
            //调用取消订阅API
            usersViewModel.cancelFocus();
            dialog.dismiss();
        });

        bt_cancel.setOnClickListener(v -> dialog.dismiss());
    }


}
