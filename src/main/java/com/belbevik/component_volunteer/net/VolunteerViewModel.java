/*
 * Issues the volunteer module's network requests through the VolunteerRepository singleton and
 * publishes each result on a public LiveData field for UI observers. Most methods pass an
 * anonymous BaseCallBack. Its onPreLoad raises loadMutableLiveData, onSdSuccess compares the
 * response "code" with ResponseCode.SUCCESS and then parses the "data" part with a Gson TypeToken,
 * and onError posts false or null. Login state is shared with BaseApp, the Room user table and the
 * default MMKV store (keys memberId, user_info, VolunteerNumber and others), which logout, isLogin
 * and getMemberUserInfo write or clear. isLogin can chain into getMemberUserInfo, which in turn
 * calls getMobileHome, so changeUserData reports the end of that chain.
 */
package com.belbevik.component_volunteer.net;

import android.util.Log;
import android.webkit.CookieManager;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_volunteer.home.bean.CityBean;
import com.belbevik.component_volunteer.home.bean.ConfigBean;
import com.belbevik.component_volunteer.home.bean.MemberBean;
import com.belbevik.component_volunteer.home.bean.VolunNewsBean;
import com.belbevik.component_volunteer.home.bean.VolunteerNumberBean;
import com.belbevik.component_volunteer.list.bean.ActivityBean;
import com.belbevik.component_volunteer.list.bean.CityOption;
import com.belbevik.component_volunteer.list.bean.OptionBean;
import com.belbevik.component_volunteer.list.bean.OrganizeBean;
import com.belbevik.component_volunteer.list.bean.PositionBean;
import com.belbevik.component_volunteer.list.bean.SelectBean;
import com.belbevik.component_volunteer.utils.LoginCallBackUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.util.LoginProvider;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Every request method returns void and works asynchronously, so callers must observe the matching
 * field below to receive a result.
 */
public class VolunteerViewModel extends BaseViewModel {

    //定义新闻、志愿者、活动的 数据响应容器 对象
    public final UnPeekLiveData<List<CityBean>> mCommentData = new UnPeekLiveData<>();
    /**
     * Fed by getActs. getActivityList publishes to activityBeanLiveData instead, so the two
     * activity lists never mix.
     */
    public final UnPeekLiveData<List<ActivityBean>> mActData = new UnPeekLiveData<>();
    /**
     * Fed by getNews, which parses the list from data.infos.
     */
    public final UnPeekLiveData<List<VolunNewsBean>> mNewsData = new UnPeekLiveData<>();
    /**
     * Fed by getMobileHome; the same parsed object is also handed to LoginCallBackUtils.
     */
    public final UnPeekLiveData<MemberBean> mMemberData = new UnPeekLiveData<>();
    /**
     * Fed by getVolunteerNumber with fresh data, or by getCacheNumber with the cached copy or null
     * when no cache exists.
     */
    public final UnPeekLiveData<VolunteerNumberBean> mVolunteerNumberData = new UnPeekLiveData<>();

    /**
     * checkSignCode posts the alert text on success and null after a failure toast, so null here
     * means the check did not pass.
     */
    public final UnPeekLiveData<String> mStringData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();


    /**
     * Carries the raw "data" array as JSON text, not a parsed list.
     */
    public final UnPeekLiveData<String> cancelLogoffData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    /**
     * Gets only non-null configs on success, and null on request error, so null here signals
     * failure.
     */
    public final UnPeekLiveData<ConfigBean> configBeanData = new UnPeekLiveData.Builder<ConfigBean>().setAllowNullValue(true).create();

    /**
     * unionSign posts text in every outcome (server message, the fixed failure string, or the
     * error message), so observers must compare the text itself.
     */
    public final UnPeekLiveData<String> mSignData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> locationData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();

    /**
     * getZipVersion posts the response data as-is, which may be null.
     */
    public final UnPeekLiveData<UpdateBean> zipVersionLiveData = new UnPeekLiveData.Builder<UpdateBean>().setAllowNullValue(true).create();
    /**
     * A plain MutableLiveData, unlike its neighbours, so an observer attaching after logout still
     * receives the last posted value.
     */
    public final MutableLiveData<String> logoutLiveData = new MutableLiveData<>();

    /**
     * Filled by getCityOption on success only; failures post nothing.
     */
    public final UnPeekLiveData<List<CityOption>> cityOptionLiveData = new UnPeekLiveData<>();

    //组织、活动、岗位搜索结果
    public final UnPeekLiveData<List<OrganizeBean>> organizeBeanLiveData = new UnPeekLiveData.Builder<List<OrganizeBean>>().setAllowNullValue(true).create();
    public final UnPeekLiveData<List<ActivityBean>> activityBeanLiveData = new UnPeekLiveData.Builder<List<ActivityBean>>().setAllowNullValue(true).create();
    public final UnPeekLiveData<List<PositionBean>> positionBeanLiveData = new UnPeekLiveData.Builder<List<PositionBean>>().setAllowNullValue(true).create();

    /**
     * getSelectList posts parsed options on success and null on request error; a non-success code
     * posts nothing.
     */
    public final UnPeekLiveData<List<OptionBean>> optionBeanLiveData = new UnPeekLiveData.Builder<List<OptionBean>>().setAllowNullValue(true).create();
    /**
     * Holds the unparsed "data" object from getFamilyList; callers read fields from it directly.
     */
    public final UnPeekLiveData<JsonObject> familyListData = new UnPeekLiveData.Builder<JsonObject>().setAllowNullValue(true).create();

    /**
     * 登录身份校验结果
     */
    public final UnPeekLiveData<Boolean> changeUserData = new UnPeekLiveData.Builder<Boolean>().setAllowNullValue(true).create();

    /**
     * 列表加载失败时通知
     */
    public final UnPeekLiveData<Boolean> loadListData = new UnPeekLiveData.Builder<Boolean>().setAllowNullValue(true).create();
    /**
     * getList posts true only when data.list has at least one entry; any other outcome posts
     * false.
     */
    public final UnPeekLiveData<Boolean> openData = new UnPeekLiveData.Builder<Boolean>().setAllowNullValue(true).create();
    /**
     * Receives data.certify_id from getVerifyInfo.
     */
    public final UnPeekLiveData<String> certifyIdData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();

    /**
     * Created by the base class; methods here post true from onPreLoad and false on request errors
     * (and in cancelLogoff also on parse failure).
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();
    /**
     * Protected so subclasses share the same key-value store and keys.
     */
    protected MMKV mmkv;

    public VolunteerViewModel() {
        // MMKV must already be initialized in the process before this ViewModel is constructed.
        mmkv = MMKV.defaultMMKV();
    }

    /**
     * Logs out on the server, then on success clears every local trace of the session: HTTP
     * cookies, WebView cookies, the stored user, BaseApp state and the MMKV login keys. On error
     * it only shows a toast, so local state stays intact.
     */
    public void logout() {
        VolunteerRepository.instance().logout(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> stringApiResponse) {
                // The server's data is published before local cleanup; posting is delivered later
                // on the main thread.
                logoutLiveData.postValue(stringApiResponse.getData());
                //清空cookie信息
                CookieJarImpl cookieJarImpl = (CookieJarImpl) BaseApi.COOKIE_JAR;
                cookieJarImpl.getCookieStore().removeAllCookie();
                //清除h5页面登录状态
                CookieManager.getInstance().removeAllCookies(aBoolean ->
                        Log.e("qwh", "removeAllCookies" + aBoolean)
                );

                // Looks up the LoginProvider service registered under "/login/provider" via
                // ARouter; such a provider must be registered for deleteUser to run.
                LoginProvider loginProvider = (LoginProvider) ARouter.getInstance().build("/login/provider").navigation();
                loginProvider.deleteUser();

                // Clears the user, nulls it and clears its children in turn, so no in-memory user
                // data survives.
                BaseApp.getInstance().clearUserEntity();
                BaseApp.getInstance().setUserEntity(null);
                BaseApp.getInstance().clearUserEntityChildren();
                // memberId and user_info are the keys getMemberUserInfo writes, so removing them
                // drops any selected member identity too.
                mmkv.remove("isVolunteer");
                mmkv.remove("isTeamCreator");
                mmkv.remove("verified");
                mmkv.remove("memberId");
                mmkv.remove("user_info");
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                ToastUtils.showShort(errorMsg);
            }
        });
    }


    /**
     * Sends the cancel-logoff request; a success with a matching code publishes the data array as
     * text for the caller to interpret.
     */
    public void cancelLogoff() {
        VolunteerRepository.instance().cancelLogoff(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true); //开始加载数据
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    // code == 1 is the success value for these JsonObject endpoints, and other
                    // codes post nothing here. A missing "code" or a differently shaped "data"
                    // throws, and the catch below only ends loading.
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        String data = jsonObject.getAsJsonArray("data").toString();
                        cancelLogoffData.postValue(data);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    loadMutableLiveData.postValue(false);
                }
            }

            // A failed request only ends loading: MainAty takes any cancelLogoffData event as
            // success.
            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * 获取城市列表
     */
    public void getCitys() {
        // Expects "data" to be a top-level array, e.g. {"code":…,"data":[{…},{…}]} yields a
        // two-element List<CityBean>.
        VolunteerRepository.instance().getCitys(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true); //开始加载数据
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        String dataJson = jsonObject.getAsJsonArray("data").toString();
                        // The anonymous TypeToken subclass keeps the List<CityBean> element type
                        // at runtime; without it Gson would build generic maps instead of CityBean
                        // objects.
                        TypeToken<List<CityBean>> typeToken = new TypeToken<List<CityBean>>() {
                        };
                        List<CityBean> value = GsonUtils.fromJson(dataJson, typeToken.getType());
                        mCommentData.postValue(value);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * 获取活动列表
     */
    public void getActs(String lng, String lat, int page, int pagesize, String distance) {
        // Location, paging and distance are passed through unchanged; the list is read from
        // data.list rather than from data directly.
        VolunteerRepository.instance().getActs(lng, lat, page, pagesize, distance, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true); //开始加载数据
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        // A response whose data lacks a "list" array throws here and is caught, so
                        // mActData receives nothing for that call.
                        String dataJson = jsonObject.getAsJsonObject("data").getAsJsonArray("list").toString();
                        TypeToken<List<ActivityBean>> typeToken = new TypeToken<List<ActivityBean>>() {
                        };
                        List<ActivityBean> value = GsonUtils.fromJson(dataJson, typeToken.getType());
                        mActData.postValue(value);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }


    /**
     * 获取新闻列表
     */
    public void getNews(int page, int pagesize) {
        // Pages news by page and pagesize; unlike the activity endpoints, the array sits under
        // data.infos.
        VolunteerRepository.instance().getNews(page, pagesize, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true); //开始加载数据
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        String dataJson = jsonObject.getAsJsonObject("data").getAsJsonArray("infos").toString();
                        TypeToken<List<VolunNewsBean>> typeToken = new TypeToken<List<VolunNewsBean>>() {
                        };
                        List<VolunNewsBean> value = GsonUtils.fromJson(dataJson, typeToken.getType());
                        mNewsData.postValue(value);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * 获取首页信息
     */
    public void getMobileHome() {
        // The path "practice/member/state" is passed as the repository's last argument and selects
        // the endpoint queried.
        VolunteerRepository.instance().getMobileHome(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true); //开始加载数据
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        String dataJson = jsonObject.getAsJsonObject("data").toString();
                        TypeToken<MemberBean> typeToken = new TypeToken<MemberBean>() {
                        };
                        MemberBean value = GsonUtils.fromJson(dataJson, typeToken.getType());
                        mMemberData.postValue(value);
                        // Runs after the post, so observers of mMemberData and the
                        // LoginCallBackUtils listener both receive the same parsed object.
                        LoginCallBackUtils.LoginCallBackLisener(value);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        }, "practice/member/state");
    }

    /**
     * 检查签到码是否正确
     */
    public void checkSignCode(String code) {

        // Validates a sign-in code before signing; the result is only a message text, not a parsed
        // bean.
        VolunteerRepository.instance().checkSignCode(code, new BaseCallBack<JsonObject>() {

            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true); //开始加载数据
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        // The alert is read from data.alert, so a success response must carry that
                        // nested string.
                        String alert = jsonObject.getAsJsonObject("data").get("alert").getAsString();
                        mStringData.postValue(alert);
                    } else {
                        // This endpoint reports failure text under "errmsg", while getVerifyInfo
                        // reads "message"; the key must match each endpoint.
                        ToastUtils.showShort(jsonObject.get("errmsg").getAsString());
                        mStringData.postValue(null);

                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                mStringData.postValue(null);

            }
        });
    }

    /**
     * 执行盟签到
     */
    public void unionSign(String code) {

        // Sends the scanned code as the single form field "qrcode", form-encoded rather than JSON.
        FormBody requestBody = new FormBody.Builder()
                .add("qrcode", code)
                .build();

        VolunteerRepository.instance().unionSign(requestBody, new BaseCallBack<JsonObject>() {

            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true); //开始加载数据
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {

                if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    // On success the text comes from the top-level "message", not from "data".
                    String data = jsonObject.get("message").getAsString();
                    mSignData.postValue(data);
                } else {
                    mSignData.postValue("失败");
                }

            }

            @Override
            public void onError(String errorMsg) {

                // The request error text goes to the same field, so a failed request looks to
                // observers like any other message.
                mSignData.postValue(errorMsg);
            }

        });

    }

    /**
     * Switches the active identity to the given member. On success it stores memberId and the
     * member's data JSON in MMKV, refreshes the home data and posts true to changeUserData. A
     * non-success code clears those keys and posts false.
     */
    public void getMemberUserInfo(String memberId) {
        VolunteerRepository.instance().getMemberUserInfo(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    // Clears BaseApp's child user data before the new member's info is stored, so
                    // no previous member's children remain.
                    BaseApp.getInstance().clearUserEntityChildren();
                    mmkv.putString("memberId", memberId);
                    mmkv.putString("user_info", data.toString());
                    // getMobileHome is only started here; its result reaches mMemberData later, so
                    // a changeUserData observer cannot assume mMemberData is already updated.
                    getMobileHome();
                    changeUserData.postValue(true);
                } else {
                    // A rejected switch removes the keys rather than keeping a stale member.
                    mmkv.remove("memberId");
                    mmkv.remove("user_info");
                    changeUserData.postValue(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A failed request posts false but leaves any previously stored memberId and
                // user_info in place.
                changeUserData.postValue(false);
            }
        }, memberId);
    }


    /**
     * Fetches volunteer counts and caches their JSON under "VolunteerNumber" so a later failed
     * request can fall back to the last good value.
     */
    public void getVolunteerNumber() {
        VolunteerRepository.instance().getVolunteerNumber(new BaseCallBack<ApiResponse<VolunteerNumberBean>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);

            }

            @Override
            public void onSdSuccess(ApiResponse<VolunteerNumberBean> volunteerNumberBeanApiResponse) {
                mVolunteerNumberData.postValue(volunteerNumberBeanApiResponse.getData());
                Log.e("practice", GsonUtils.toJson(volunteerNumberBeanApiResponse.getData()));
                // Overwritten on each success; getCacheNumber reads this key back.
                mmkv.putString("VolunteerNumber", GsonUtils.toJson(volunteerNumberBeanApiResponse.getData()));
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
                // On request failure the cached numbers, if any, are still shown through
                // mVolunteerNumberData.
                getCacheNumber();
                Log.e("practice", "volunteerNumberBean出错");
            }
        });
    }

    // 请求失败时使用本地缓存的志愿者数量
    private void getCacheNumber() {
        try {
            // An empty default means no cache was ever written; that case posts null instead of
            // parsing.
            String getData = mmkv.getString("VolunteerNumber", "");
            if (getData != null && getData.length() > 0) {
                TypeToken<VolunteerNumberBean> typeToken = new TypeToken<VolunteerNumberBean>() {
                };
                VolunteerNumberBean volunteerNumberBean = GsonUtils.fromJson(getData, typeToken.getType());
                mVolunteerNumberData.postValue(volunteerNumberBean);
            } else {
                mVolunteerNumberData.postValue(null);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Asks the server about a package of the given type and version; on error it only logs, so no
     * field receives an event.
     */
    public void getZipVersion(String type, String version_no) {
        VolunteerRepository.instance().getZipVersion(new BaseCallBack<ApiResponse<UpdateBean>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true); //开始加载数据
            }

            @Override
            public void onSdSuccess(ApiResponse<UpdateBean> zipVersionApiResponse) {
                zipVersionLiveData.postValue(zipVersionApiResponse.getData());
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("qwh", "getZipVersionError:" + errorMsg);
            }
        }, type, version_no);
    }

    /**
     * Fetches the banner configuration; a success without data posts nothing.
     */
    public void getBannerConfig() {
        VolunteerRepository.instance().getBannerConfig(new BaseCallBack<ApiResponse<ConfigBean>>() {

            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true); //开始加载数据
            }

            @Override
            public void onSdSuccess(ApiResponse<ConfigBean> configBeanApiResponse) {
                if (configBeanApiResponse.getData() != null) {
                    configBeanData.postValue(configBeanApiResponse.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {
                configBeanData.postValue(null);
            }
        });
    }

    /**
     * Loads child options for parent_id; onPreLoad is empty, so no loading state is raised for
     * this call.
     */
    public void getCityOption(String parent_id) {

        VolunteerRepository.instance().getCityOption(new BaseCallBack<JsonObject>() {


            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        String dataJson = jsonObject.getAsJsonArray("data").toString();
                        TypeToken<List<CityOption>> typeToken = new TypeToken<List<CityOption>>() {
                        };
                        List<CityOption> value = GsonUtils.fromJson(dataJson, typeToken.getType());
                        cityOptionLiveData.postValue(value);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onPreLoad() {

            }
        }, parent_id);
    }


    //获取组织列表
    public void getOrganizeList(int page, int pagesize, ArrayList<SelectBean> multi_list) {

        // Requests one page of organizations filtered by multi_list. A non-success code posts
        // false to loadListData, while a malformed success response is caught and posts nothing.
        VolunteerRepository.instance().getOrganizeList(new BaseCallBack<JsonObject>() {

            @Override
            public void onSdSuccess(JsonObject jsonObject) {

                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        String dataJson = jsonObject.getAsJsonObject("data").getAsJsonArray("list").toString();
                        TypeToken<List<OrganizeBean>> typeToken = new TypeToken<List<OrganizeBean>>() {
                        };
                        List<OrganizeBean> value = GsonUtils.fromJson(dataJson, typeToken.getType());
                        organizeBeanLiveData.postValue(value);
                    } else {
                        loadListData.postValue(false);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }

            @Override
            public void onError(String errorMsg) {
                loadListData.postValue(false);
            }

            @Override
            public void onPreLoad() {

            }
        }, page, pagesize, multi_list);
    }


    //获取活动列表
    public void getActivityList(int page, int pagesize, ArrayList<SelectBean> multi_list) {

        // Same flow as getOrganizeList, but parsed to ActivityBean and published on
        // activityBeanLiveData, not on mActData.
        VolunteerRepository.instance().getActivityList(new BaseCallBack<JsonObject>() {

            @Override
            public void onSdSuccess(JsonObject jsonObject) {

                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        String dataJson = jsonObject.getAsJsonObject("data").getAsJsonArray("list").toString();
                        TypeToken<List<ActivityBean>> typeToken = new TypeToken<List<ActivityBean>>() {
                        };
                        List<ActivityBean> value = GsonUtils.fromJson(dataJson, typeToken.getType());
                        activityBeanLiveData.postValue(value);
                    } else {
                        loadListData.postValue(false);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadListData.postValue(false);
            }

            @Override
            public void onPreLoad() {

            }
        }, page, pagesize, multi_list);
    }

    //获取岗位列表
    public void getPositionList(int page, int pagesize, ArrayList<SelectBean> multi_list) {

        // Same flow again for positions, published on positionBeanLiveData.
        VolunteerRepository.instance().getPositionList(new BaseCallBack<JsonObject>() {

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        String dataJson = jsonObject.getAsJsonObject("data").getAsJsonArray("list").toString();
                        TypeToken<List<PositionBean>> typeToken = new TypeToken<List<PositionBean>>() {
                        };
                        List<PositionBean> value = GsonUtils.fromJson(dataJson, typeToken.getType());
                        positionBeanLiveData.postValue(value);
                    } else {
                        loadListData.postValue(false);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadListData.postValue(false);
            }

            @Override
            public void onPreLoad() {

            }
        }, page, pagesize, multi_list);
    }

    /**
     * Loads the option list for the given type; the result is a top-level array under "data".
     */
    public void getSelectList(String type) {

        VolunteerRepository.instance().getSelectList(new BaseCallBack<JsonObject>() {

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        String dataJson = jsonObject.getAsJsonArray("data").toString();
                        TypeToken<List<OptionBean>> typeToken = new TypeToken<List<OptionBean>>() {
                        };
                        List<OptionBean> value = GsonUtils.fromJson(dataJson, typeToken.getType());
                        optionBeanLiveData.postValue(value);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                optionBeanLiveData.postValue(null);
            }

            @Override
            public void onPreLoad() {

            }
        }, type);
    }

    /**
     * Fetches family data and passes the raw "data" object through; failures and non-success codes
     * post nothing.
     */
    public void getFamilyList() {
        VolunteerRepository.instance().getFamilyList(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {

                if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {

                    JsonObject data = jsonObject.getAsJsonObject("data");

                    familyListData.postValue(data);

                }

            }

            @Override
            public void onError(String errorMsg) {

            }


            @Override
            public void onPreLoad() {

            }
        });
    }

    /**
     * Refreshes the logged-in account, then optionally switches to a member. On success it saves
     * the returned user to the Room table and BaseApp and clears any member identity. With an
     * empty memberId it posts true at once; otherwise getMemberUserInfo decides the final
     * changeUserData value.
     */
    public void isLogin(String memberId) {
        VolunteerRepository.instance().isLogin(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    // The object is serialized back to text so Gson can rebuild it as
                    // ApiResponse<UserEntity>; success is read from getStatus rather than from the
                    // "code" member.
                    ApiResponse response = GsonUtils.fromJson(jsonObject.toString(), new TypeToken<ApiResponse<UserEntity>>() {
                    }.getType());
                    if (response.getStatus() == ResponseCode.SUCCESS) {
                        UserDao userDao = UserDatabase.getInstance().getUserDao();
                        // The response variable is a raw ApiResponse, so the data must be cast
                        // back to UserEntity.
                        UserEntity userEntity = (UserEntity) response.getData();
                        userDao.updateUser(userEntity);
                        BaseApp.getInstance().setUserEntity(userEntity);
                        BaseApp.getInstance().clearUserEntityChildren();
                        // Member keys are cleared before any switch, so if getMemberUserInfo later
                        // fails the session stays at the account level.
                        mmkv.remove("memberId");
                        mmkv.remove("user_info");
                        // ObjectUtils.isEmpty treats both null and "" as empty: isLogin(null)
                        // posts true directly, while isLogin("12") calls getMemberUserInfo("12"),
                        // which posts true or false.
                        if (ObjectUtils.isEmpty(memberId)) {
                            changeUserData.postValue(true);
                        } else {
                            getMemberUserInfo(memberId);
                        }

                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                changeUserData.postValue(false);
            }
        });
    }

    /**
     * Checks whether the list endpoint returns any entries and reduces the answer to a boolean on
     * openData.
     */
    public void getList() {
        VolunteerRepository.instance().getList(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    // For example, data.list = [] gives false and data.list = [{…}] gives true.
                    if (jsonObject.getAsJsonObject("data").getAsJsonArray("list").size() > 0) {
                        openData.postValue(true);
                    } else {
                        openData.postValue(false);
                    }
                } else {
                    openData.postValue(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                openData.postValue(false);
            }
        });
    }

    /**
     * Sends the given body unchanged. On success it publishes data.certify_id; otherwise it toasts
     * the server's "message".
     */
    public void getVerifyInfo(RequestBody requestBody) {
        VolunteerRepository.instance().getVerifyInfo(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    String certify_id = jsonObject.getAsJsonObject("data").get("certify_id").getAsString();
                    certifyIdData.postValue(certify_id);
                } else {
                    ToastUtils.showShort(jsonObject.get("message").getAsString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // Runs after the base error handling, so the user also sees the error text in a
                // toast.
                ToastUtils.showShort(errorMsg);
            }
        }, requestBody);
    }

}
