/*
 * Builds the personal-center page as one RecyclerView whose rows are UserConfigEntity items in
 * MyConfigAdapter: a header row at position 0, an optional row of function entries, then menu rows
 * built from MyCenterBean definitions. A menu configuration JSON is cached in MMKV under
 * "my_menu_config", and setMenuConfig turns it into the function row, the menu rows (through
 * configUserModule) and the header background. That happens at start-up from the cache and again
 * whenever the view model delivers a fresh config. Login changes from AppUserViewModel update the
 * header in place, then either request the config again or rebuild the menu rows for a logged-out
 * user. Row taps and child-view taps are routed by row type, opentype or view id to other screens,
 * with a login check where an entry needs one.
 */
package com.belbevik.component_users;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_users.adapter.MyConfigAdapter;
import com.belbevik.component_users.adapter.MyMenuConfigAdapter;
import com.belbevik.component_users.entity.MyCenterBean;
import com.belbevik.component_users.entity.MyCenterHeaderBean;
import com.belbevik.component_users.entity.UserConfigEntity;
import com.belbevik.component_users.ui.MyBrowseRecordAty;
import com.belbevik.component_users.ui.SystemSettingAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.zxing.ZxingAty;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Row 0 must stay the header row, since setHeaderBack(true) and the nickname update both read and
 * change getItem(0) without checking its type.
 */
public class MeFragment extends BaseFragment {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private float mFirstPosition;
    private boolean mScaling;
    private int screenWidth = ScreenUtils.getScreenWidth();
    ConstraintLayout imgHeader;
    private MyConfigAdapter myConfigAdapter;
    private MyMenuConfigAdapter menuConfigAdapter;
    private UsersViewModel usersViewModel;
    private AppUserViewModel appUserViewModel;
    private AdvertViewModel adViewModel;
    private CommonBaseViewModel commonViewModel;
    private AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean;
    private UserEntity user;
    /**
     * Latest menu definitions, replaced whole from any source just before configUserModule turns
     * them into rows.
     */
    private ArrayList<MyCenterBean> myCenterBeanArrayList = new ArrayList<>();
    /**
     * Rows that the last configUserModule run added to the adapter, kept so the next rebuild
     * removes exactly those rows and leaves the header and function row alone.
     */
    private List<UserConfigEntity> centerList = new ArrayList<>();
    private MMKV mmkv;
    BaseApp application;
    /**
     * Header background URL, set only when the server value differs from the one cached under
     * "bg_my_top", and copied onto the header row by setHeaderBack.
     */
    private String bgMyTop;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        mmkv = MMKV.defaultMMKV();
        application = BaseApp.getInstance();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        myConfigAdapter = new MyConfigAdapter();
        recyclerView.setAdapter(myConfigAdapter);

        // The user is read before the header is built because setHeaderBack picks id and title
        // from it. Passing false appends a new header, which becomes row 0 because the adapter is
        // still empty here.
        user = application.getUserEntity();
        setHeaderBack(false);

        //配置我的页面
        String myMenuConfig = mmkv.getString("my_menu_config", "");
        // Applies the last saved config so menu rows appear without waiting for a reply; a
        // malformed cache is only printed, leaving just the header.
        if (!TextUtils.isEmpty(myMenuConfig)){
            try {
                setMenuConfig(GsonUtils.fromJson(myMenuConfig, JsonObject.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        myConfigAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that NoDoubleClickUtils treats as repeats are dropped before any logging or
                // navigation.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                UserConfigEntity entity = (UserConfigEntity) adapter.getItem(position);
                // Only "config" rows navigate, and "banner" rows are only logged; other row types
                // such as the header, invite, divider and list rows match no case and do nothing
                // on a row tap.
                switch (entity.getType()) {
                    case "config":
                        clickPoint(entity.getTitle());
                        // Rows built from "show_and_login" entries carry the login flag, so a
                        // logged-out tap opens login instead of the target; the cases below that
                        // check login again also cover entries built without the flag.
                        if (entity.isLogin() && AppUtils.isNotLogin()) {
                            PointUtil.toLogin(entity.getTitle());
                            return;
                        }
                        // Routes by the server-supplied opentype; an unknown value matches no
                        // case, so the tap only records the click event.
                        switch (entity.getMyCenterBean().getOpentype()) {
                            case "setting":
                                startActivity(new Intent(getActivity(), SystemSettingAty.class));
                                break;
                            case "history":
                                startActivity(new Intent(getActivity(), MyBrowseRecordAty.class));
                                break;
                            case "feedback":
                                if (AppUtils.isNotLogin()) {
                                    PointUtil.toLogin(entity.getTitle());
                                } else {
                                    AtyIntent.toAty("/my/feedback");
                                }
                                break;
                            case "coupon_scan":
                                // The scanner opens only once MyPermissionDialogUtils reports the
                                // permission; dismissing its dialog does nothing.
                                MyPermissionDialogUtils.checkPermission(getActivity(), 4, "您可以使用[扫一扫]识别二维码", new MyPermissionDialogUtils.CheckPermissionInterface() {
                                    @Override
                                    public void havePermission() {
                                        Intent intent = new Intent(getActivity(), ZxingAty.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void dialogDismiss() {

                                    }
                                });
                                break;
                            case "collection":
                                AtyIntent.toAty("/my/collect");
                                break;
                            case "my_comment":
                                AtyIntent.toAty("/my/comment");
                                break;
                            case "my_scores":
                            case "sign":
                            case "task":
                                AtyIntent.toAty("/my/score");
                                break;
                            case "my_coupon":
                                AtyIntent.to("/my/card", "/my/card");
                                break;
                            case "coupon_record":
                                AtyIntent.toAty("/my/writeorder");
                                break;
                            case "fans":
                                AtyIntent.to("/my/subscribe", "/my/subscribe");
                                break;
                            case "message":
                                AtyIntent.to("/my/message", "/my/message");
                                break;
                            case "my_govask":
                                // The row title goes along as the argument here, whereas the
                                // question button in the child-click handler opens the same route
                                // with none.
                                AtyIntent.to("/my/askgov", entity.getTitle());
                                break;
                            case "ticket_order":
                                if (AppUtils.isNotLogin()) {
                                    PointUtil.toLogin(entity.getTitle());
                                } else {
                                    Map<String, String> map = new HashMap<>();
                                    // The order page is a web route: the base URL plus a hash
                                    // route, with the org id as a query value. For example, with
                                    // base B and org id 7 the url is B +
                                    // "wisdom_index/index?_orgid_=7&__HEADER_DISABLE__=0#/pages/my-orders/my-orders",
                                    // and the url/title map is serialized to JSON as the one
                                    // argument of the "web" target.
                                    map.put("url", ApiConstance.API_LOGIN_CARD_BASE + "wisdom_index/index?_orgid_=" + AppUtils.getOrgId() + "&__HEADER_DISABLE__=0#/pages/my-orders/my-orders");
                                    map.put("title", "我的订单");
                                    AtyIntent.to("web", GsonUtils.toJson(map));
                                }
                                break;
                            case "invite_code":
                            case "invite_member":
                                AtyIntent.toAty("/my/friend");
                                break;
                            case "red_packet":
                                AtyIntent.toAty("/my/redpacket");
                                break;
                            case "my_clue":
                                AtyIntent.to("konck_my");
                                break;
                            case "webapp":
                                // Unlike ticket_order and mall, the web argument is not built here
                                // but passed through unchanged from the entry's param.
                                AtyIntent.to("web", entity.getMyCenterBean().getParam());
                                break;
                            case "my_snapshot":
                                if (AppUtils.isNotLogin()) {
                                    PointUtil.toLogin(entity.getTitle());
                                } else {
                                    // Opens the snapshot screen through ARouter with isMine set,
                                    // rather than through AtyIntent.
                                    ARouter.getInstance()
                                            .build("/others/PaiKeAty")
                                            .withBoolean("isMine", true)
                                            .navigation();
                                }
                                break;
                            case "mall":
                                if (AppUtils.isNotLogin()) {
                                    PointUtil.toLogin(entity.getTitle());
                                } else {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("url", ApiConstance.API_LOGIN_CARD_BASE + "wisdom_index/index?_orgid_=" + AppUtils.getOrgId() + "&__HEADER_DISABLE__=0#/pages/points-mall/points-mall");
                                    map.put("title", "商城");
                                    AtyIntent.to("web", GsonUtils.toJson(map));
                                }
                                break;
                        }
                        break;
                    case "banner":
                        clickPoint(entity.getTitle());
                        break;
                }
            }
        });
        // Child clicks fire only for views with these ids; the listener below chooses its action
        // by view id, not by row type.
        myConfigAdapter.addChildClickViewIds(R.id.img_header, R.id.txt_username, R.id.txt_user_profile, R.id.layout_sign, R.id.txt_my_question, R.id.txt_my_subscribe, R.id.txt_my_paike, R.id.txt_my_live, R.id.txt_submit, R.id.img_banner);
        myConfigAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same repeat-tap guard as row clicks; after it, the view id alone picks the
                // action.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                } else if (view.getId() == R.id.img_header || view.getId() == R.id.txt_username || view.getId() == R.id.txt_user_profile) {
                    // Tapping the avatar, name or profile line logs a header click, then opens the
                    // profile screen or the login flow.
                    MeFragment.this.clickPoint(PointConstant.CLICK_HEARD);
                    if (AppUtils.isNotLogin()) {
                        PointUtil.toLogin(PointConstant.CLICK_HEARD);
                    } else {
                        AtyIntent.toAty("/my/info");
                    }
                } else if (view.getId() == R.id.layout_sign) {
                    AtyIntent.toAty("/my/score");
                } else if (view.getId() == R.id.txt_my_subscribe) {
                    AtyIntent.to("/my/subscribe", "/my/subscribe");
                } else if (view.getId() == R.id.txt_my_question) {
                    AtyIntent.toAty("/my/askgov");
                } else if (view.getId() == R.id.txt_my_paike) {
                    if (AppUtils.isNotLogin()) {
                        PointUtil.toLogin(PointConstant.ME_FROM);
                    } else {
                        ARouter.getInstance()
                                .build("/others/PaiKeAty")
                                .withBoolean("isMine", true)
                                .navigation();
                    }
                } else if (view.getId() == R.id.txt_my_live) {
                    AtyIntent.to("/my/live", "/my/live");
                } else if (view.getId() == R.id.txt_submit) {
                    if (AppUtils.isNotLogin()) {
                        PointUtil.toLogin(PointConstant.ME_FROM);
                    } else {
                        // The code field is looked up in the row at the tapped position. The
                        // request body is JSON such as {"invitecode":"ABC"}, and the reply comes
                        // back through invitedLiveData as a toast.
                        EditText txtInviteCode = (EditText) adapter.getViewByPosition(position, R.id.txt_code);
                        if (TextUtils.isEmpty(txtInviteCode.getText())) {
                            ToastUtils.showShort("请输入邀请码");
                        } else {
                            Map<String, String> param = new HashMap<>();
                            param.put("invitecode", txtInviteCode.getText().toString());
                            RequestBody body = RequestBody.create(GsonUtils.toJson(param), MediaType.parse("application/json"));
                            usersViewModel.inviteUser(body);
                            PointUtil.onEvent(PointConstant.INVITATION_CODE_CLICK);
                        }
                    }
                } else if (view.getId() == R.id.img_banner) {
                    if (linkAddressBean != null) {
                        if (!TextUtils.isEmpty(linkAddressBean.getParam())){
                            AtyIntent.to(linkAddressBean.getOpentype(), linkAddressBean.getParam());
                        }
                    }
                }
            }
        });
        // Styles row 1 once the list has been laid out; configUserModule schedules this again
        // after it adds rows.
        setRecyclerViewItemBackground();
    }

    /**
     * Records a PERSONAL_CLICK event whose button name is the given text, such as a row title or a
     * point constant.
     */
    void clickPoint(String str) {
        PointBean pointBean = new PointBean();
        pointBean.setButton_name(str);

        PointUtil.onEvent(PointConstant.PERSONAL_CLICK, pointBean);
    }

    private void configUserModule() {
        // Removes only the rows the previous build added, so the header and function row survive a
        // rebuild.
        if (centerList != null && centerList.size() > 0) {
            for (int i = 0; i < centerList.size(); i++) {
                myConfigAdapter.remove(centerList.get(i));
            }
            centerList.clear();
        }
        // Each definition yields at most one row, chosen by its display rule. "show" always adds
        // the row; "show_and_login" adds it flagged as needing login on tap; "login" adds it only
        // for a logged-in user; "priv" adds it only if the user's menu list contains the entry
        // name. Any other display value adds nothing.
        for (int i = 0; i < myCenterBeanArrayList.size(); i++) {
            MyCenterBean myCenterBean = myCenterBeanArrayList.get(i);
            String label = myCenterBean.getLabel().getText();
            String name = myCenterBean.getName();
            String display = myCenterBean.getDisplay();
            // invite_code entries become "invite" rows, which the row tap ignores; their submit
            // button is handled as a child click.
            if ("invite_code".equals(name)) {
                UserConfigEntity userConfigEntity = new UserConfigEntity(22, myCenterBean.getIcon().getName(), label, "invite");
                userConfigEntity.setMyCenterBean(myCenterBean);
                switch (display) {
                    case "show_and_login":
                        userConfigEntity.setLogin(true);
                        centerList.add(userConfigEntity);
                        break;
                    case "show":
                        centerList.add(userConfigEntity);
                        break;
                    case "login":
                        if (user != null) {
                            centerList.add(userConfigEntity);
                        }
                        break;
                    case "priv":
                        if (user != null && user.getMenu().contains(name)) {
                            centerList.add(userConfigEntity);
                        }
                        break;
                }
            } else if ("spliter".equals(name)) {
                UserConfigEntity userConfigEntity = new UserConfigEntity(22, myCenterBean.getIcon().getName(), label, "divider");
                userConfigEntity.setMyCenterBean(myCenterBean);
                switch (display) {
                    case "show":
                        centerList.add(userConfigEntity);
                        break;
                    case "login":
                        if (user != null) {
                            centerList.add(userConfigEntity);
                        }
                        break;
                    case "priv":
                        if (user != null && user.getMenu().contains(name)) {
                            centerList.add(userConfigEntity);
                        }
                        break;
                }
            } else {
                // All other names become "config" rows, the only type the row tap routes. With no
                // user, for example, "login" and "priv" entries are skipped while "show" ones
                // stay, so logging out shrinks the menu.
                switch (display) {
                    case "show_and_login":
                        UserConfigEntity userConfigEntity2 = new UserConfigEntity(22, myCenterBean.getIcon().getName(), label, "config");
                        userConfigEntity2.setMyCenterBean(myCenterBean);
                        userConfigEntity2.setLogin(true);
                        centerList.add(userConfigEntity2);
                        break;
                    case "show":
                        UserConfigEntity userConfigEntity = new UserConfigEntity(22, myCenterBean.getIcon().getName(), label, "config");
                        userConfigEntity.setMyCenterBean(myCenterBean);
                        centerList.add(userConfigEntity);
                        break;
                    case "login":
                        if (user != null) {
                            UserConfigEntity userConfigEntity3 = new UserConfigEntity(22, myCenterBean.getIcon().getName(), label, "config");
                            userConfigEntity3.setMyCenterBean(myCenterBean);
                            centerList.add(userConfigEntity3);
                        }
                        break;
                    case "priv":
                        if (user != null && user.getMenu().contains(name)) {
                            UserConfigEntity userConfigEntity3 = new UserConfigEntity(22, myCenterBean.getIcon().getName(), label, "config");
                            userConfigEntity3.setMyCenterBean(myCenterBean);
                            centerList.add(userConfigEntity3);
                        }
                        break;
                }
            }
        }
        // New rows are appended after whatever the adapter already holds, so their position
        // depends on whether the function row was added first.
        myConfigAdapter.addData(centerList);
        setRecyclerViewItemBackground();
    }

    private void setRecyclerViewItemBackground() {
        // Adds a one-shot layout listener: once the adapter holds more than the header and the
        // list has a non-zero size, the listener removes itself and pulls row 1 up 25 px over the
        // header with the rounded background. If row 1 has no view at that moment, nothing is
        // styled and the listener is already gone. Each call adds a separate listener.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (myConfigAdapter.getItemCount() > 1) {
                    int itemWidth = recyclerView.getWidth();
                    int itemHeight = recyclerView.getHeight();
                    if (itemWidth > 0 && itemHeight > 0) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(1);
                        if (viewByPosition != null) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewByPosition.getLayoutParams();
                            layoutParams.topMargin = -25;
                            viewByPosition.setLayoutParams(layoutParams);
                            viewByPosition.setBackgroundResource(R.drawable.shape_me_quick_in);
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void initViewModel() {

        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        appUserViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                Log.i(TAG, "appUserViewModel.userLiveData: " + userEntity);
                // Compared by reference, so only a different user object, including a change to or
                // from null, refreshes the header row. When logged in, the config is requested
                // again; when logged out, the menu is rebuilt at once with user null so login-only
                // and priv rows drop out.
                if (user != userEntity) {
                    user = userEntity;
                    setHeaderBack(true);
                    if (user != null) {
                        usersViewModel.getMyFunctionList();
                    } else {
                        configUserModule();
                    }
                }
            }
        });

        appUserViewModel.updateUserLiveData.observe(this, (userEntity -> {
            if (userEntity != null) {
                // Only the header title is rewritten, relying on row 0 being the header.
                UserConfigEntity item = myConfigAdapter.getItem(0);
                item.setTitle(userEntity.getNickname());
                myConfigAdapter.notifyItemChanged(0);
            }
        }));

        usersViewModel = getAppScopeVm(UsersViewModel.class);
        usersViewModel.invitedLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Empty or null replies show no toast.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                }
            }
        });
        usersViewModel.myMenuConfigData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonElements) {
                // Saves the config before applying it, so the next start can show it from MMKV. It
                // is also handed to BaseApp, whose copy decides at start-up whether a request is
                // needed.
                MMKV.defaultMMKV().putString("my_menu_config",jsonElements.toString());
                application.setMyMenuConfigData(jsonElements);
                //配置我的页面
                setMenuConfig(jsonElements);
            }
        });
        usersViewModel.functionList.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> item) {
                if (item != null) {
                    // Removes the first row that carries a function list and stops there, so the
                    // loop does not go on over the list it has just changed. A new row is then
                    // appended at the end; unlike setMenuConfig, this adds the row even for an
                    // empty list.
                    for (UserConfigEntity entity : myConfigAdapter.getData()) {
                        if (!ListUtil.isNullOrEmpty(entity.getFunctionsList())) {
                            myConfigAdapter.remove(entity);
                            break;
                        }
                    }
                    // Function rows use id 3 and type "list", menu rows use id 22, and the header
                    // uses 1 or 2.
                    UserConfigEntity uCE = new UserConfigEntity(3, "", "第三方入口", "list");
                    uCE.setFunctionsList(item);
                    // Replaces the earlier function-list row with a new one.
                    myConfigAdapter.addData(uCE);
                }
            }
        });
        usersViewModel.myCenterData.observe(this, new Observer<List<MyCenterBean>>() {
            @Override
            public void onChanged(List<MyCenterBean> list) {
                // A null or empty list keeps the current menu rows.
                if (list != null && list.size() > 0) {
                    myCenterBeanArrayList.clear();
                    myCenterBeanArrayList.addAll(list);
                    configUserModule();
                }
            }
        });
        usersViewModel.myCenterHeaderData.observe(this, new Observer<MyCenterHeaderBean>() {
            @Override
            public void onChanged(MyCenterHeaderBean myCenterHeaderBean) {
                if (myCenterHeaderBean != null) {
                    // right_sign is written to MMKV every time. With cached "a.png" and new
                    // "b.png", bgMyTop becomes "b.png", the cache is updated and row 0 is redrawn;
                    // when both are equal, bgMyTop keeps its earlier value.
                    String right_sign = myCenterHeaderBean.getRight_sign();
                    mmkv.putString("right_sign",right_sign);

                    //判断顶部背景是否变化了，如果变化了就刷新数据
                    String bg_my_top = mmkv.getString("bg_my_top", "");
                    String bg_my_top1 = myCenterHeaderBean.getBg_my_top();
                    if (!bg_my_top.equals(bg_my_top1)){
                        MeFragment.this.bgMyTop = bg_my_top1;
                        mmkv.putString("bg_my_top",bg_my_top1);
                        setHeaderBack(true);
                    }

                }
            }
        });

        // The config is requested only when BaseApp holds none; otherwise the page relies on the
        // copy initView read from MMKV.
        if (application.getMyMenuConfigData() == null){
            usersViewModel.getMyFunctionList();
        }
    }

    void setMenuConfig(JsonObject object){

        // Local handle to the same default MMKV instance as the field.
        MMKV mmkv = MMKV.defaultMMKV();
        //获取文案配置
        ArrayList<CommonNewsBean> list = new ArrayList<>();
        // AnalyUtils fills the function entries from the whole config text. Any existing function
        // row is replaced, and a new one is added only when entries were found.
        AnalyUtils.analysisList(object.toString(), list);
        for (UserConfigEntity entity:
                myConfigAdapter.getData()) {
            if (!ListUtil.isNullOrEmpty(entity.getFunctionsList())){
                myConfigAdapter.remove(entity);
                break;
            }
        }
        if (!ListUtil.isNullOrEmpty(list)){
            UserConfigEntity uCE = new UserConfigEntity(3, "", "第三方入口", "list");
            uCE.setFunctionsList(list);
            myConfigAdapter.addData(uCE);
        }
        // Expects a "menus" array and a "top" object in the config; if either is absent, the
        // toString call throws.
        String menus = object.getAsJsonArray("menus").toString();

        String topBg = object.getAsJsonObject("top").toString();

        if (!TextUtils.isEmpty(menus)){
            /*
                 * 配置我的中心
                 */
            AppUtils.setMyCenterControl(menus);
            // The raw menus text, just saved through AppUtils.setMyCenterControl for
            // setMyCenterNullData to read back, is parsed into beans, and a non-empty result
            // replaces the menu rows.
            Type listType = new TypeToken<List<MyCenterBean>>() {
            }.getType();
            List<MyCenterBean> list2 = GsonUtils.fromJson(menus, listType);
            if (list2 != null && list2.size() > 0){
                myCenterBeanArrayList.clear();
                myCenterBeanArrayList.addAll(list2);
                configUserModule();
            }
        }else {
            setMyCenterNullData();
        }

        if (!TextUtils.isEmpty(topBg)){
            Type headerType = new TypeToken<MyCenterHeaderBean>() {
            }.getType();
            // Same header handling as the myCenterHeaderData observer, applied to the config's top
            // object.
            MyCenterHeaderBean headerBean = GsonUtils.fromJson(topBg, headerType);
            if (headerBean != null){
                String right_sign = headerBean.getRight_sign();
                mmkv.putString("right_sign",right_sign);

                //判断顶部背景是否变化了，如果变化了就刷新数据
                String bg_my_top = mmkv.getString("bg_my_top", "");
                String bg_my_top1 = headerBean.getBg_my_top();
                if (!bg_my_top.equals(bg_my_top1)){
                    MeFragment.this.bgMyTop = bg_my_top1;
                    mmkv.putString("bg_my_top",bg_my_top1);
                    setHeaderBack(true);
                }

            }
        }
    }

    /**
     * 顶部头部条目：为true时更新已有的第一条，否则新建并添加
     *
     * @param loginChanges
     */
    private void setHeaderBack(boolean loginChanges) {
        // With true, row 0 is changed in place, so the header must already exist. With false, a
        // new item is appended, and it only lands at row 0 when the adapter is empty, as in
        // initView.
        UserConfigEntity item;
        if (loginChanges) {
            item = myConfigAdapter.getItem(0);
        } else {
            item = new UserConfigEntity();
        }
        if (user != null) {
            // Id 2 marks a logged-in header and 1 a logged-out one; the title is the nickname or a
            // fixed placeholder.
            item.setId(2);
            item.setTitle(user.getNickname());
        } else {
            item.setId(1);
            item.setTitle("未登录");
        }

        item.setType("login_header");
        // An empty bgMyTop leaves the row's earlier image URL as it was rather than clearing it.
        if (!TextUtils.isEmpty(bgMyTop)) {
            item.setAdUrl(bgMyTop);
        }

        if (loginChanges) {
            myConfigAdapter.notifyItemChanged(0);
        } else {
            myConfigAdapter.addData(item);
        }
    }

    public void scan() {
        // Opens the scanner directly, without the permission dialog that the coupon_scan row uses.
        Intent intent = new Intent(getActivity(), ZxingAty.class);
        startActivity(intent);
    }

    public void askAgain() {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        // Offers a jump to the app's system settings page; the negative button does nothing here.
        commonDialog.setTitle("您已拒绝相机权限，并不再询问,是否从手机设置里面开启").setNegtive("取消").setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        AppUtils.gotoAppSettings(getActivity());
                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {
                    }
                }).show();
    }

    /**
     * Passes the request code and grant results on to MeFragmentPermissionsDispatcher; the
     * permissions array is not forwarded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // NOTE: delegate the permission handling to generated method
        MeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 从本地缓存的菜单配置恢复数据
     */
    private void setNullEmptyData() {

        // Instead of building rows directly, this posts parsed values to the view model's
        // LiveData, so the observers in initViewModel do the rebuilding once postValue delivers
        // them on the main thread. A parse failure is swallowed; anything posted before it still
        // takes effect.
        JSONObject menuConfigJson = null;
        String myMenuConfig = mmkv.getString("my_menu_config", "");
        if (!TextUtils.isEmpty(myMenuConfig)) {
            try {
                menuConfigJson = new JSONObject(myMenuConfig);
                //获取文案配置
                ArrayList<CommonNewsBean> list = new ArrayList<>();
                AnalyUtils.analysisList(myMenuConfig, list);
                // Even an empty list replaces the function row here, since the functionList
                // observer skips only null.
                usersViewModel.functionList.postValue(list);
                String menus = menuConfigJson.getJSONArray("menus").toString();

                String top = menuConfigJson.getJSONObject("top").toString();

                Gson gson = new Gson();
                Type listType = new TypeToken<List<MyCenterBean>>() {
                }.getType();

                if (!TextUtils.isEmpty(menus)) {
                    /*
                     * 配置我的中心
                     */
                    AppUtils.setMyCenterControl(menus);
                    List<MyCenterBean> list2 = gson.fromJson(menus, listType);
                    usersViewModel.myCenterData.postValue(list2);
                } else {
                    setMyCenterNullData();
                }
                if (!TextUtils.isEmpty(top)) {
                    Type headerType = new TypeToken<MyCenterHeaderBean>() {
                    }.getType();

                    MyCenterHeaderBean headerBean = gson.fromJson(top, headerType);

                    usersViewModel.myCenterHeaderData.postValue(headerBean);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 使用本地保存的我的中心配置
     */
    private void setMyCenterNullData() {
        // Reads the menus text last stored by AppUtils.setMyCenterControl; the rows are rebuilt
        // only if it parses to a non-empty list.
        String myCenterLimit = AppUtils.getMyCenterControl();
        Gson gson = new Gson();
        Type listType = new TypeToken<List<MyCenterBean>>() {
        }.getType();

        List<MyCenterBean> list = gson.fromJson(myCenterLimit, listType);
        if (list != null && list.size() > 0) {
            myCenterBeanArrayList.clear();
            myCenterBeanArrayList.addAll(list);
            configUserModule();
        }
    }
}
