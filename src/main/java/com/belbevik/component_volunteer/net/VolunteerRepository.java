/*
 * Gives the volunteer screens one shared entry point for network calls: each method builds a
 * Retrofit call against the right host and hands it, with the caller's callback, to the inherited
 * requestData. Practice endpoints go through VolunteerCore.initWmsjNew, news and package-version
 * checks through CommonCore.initlitenews, and member login calls through CommonCore.initBelbevik.
 * Each factory call resets the static base address and builds a fresh proxy before the call object
 * is created, so the host is settled by the time requestData runs. List queries turn the screen's
 * selected filters into query parameters through getMap.
 */
package com.belbevik.component_volunteer.net;

import android.util.ArrayMap;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.JsonObject;
import com.belbevik.component_volunteer.home.bean.ConfigBean;
import com.belbevik.component_volunteer.home.bean.VolunteerNumberBean;
import com.belbevik.component_volunteer.list.bean.SelectBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class VolunteerRepository extends BaseRepository {
    /**
     * Created eagerly at class load, so instance always returns this one object.
     */
    private static final VolunteerRepository VOLUNTEER_REPOSITORY = new VolunteerRepository();

    public static VolunteerRepository instance() {
        return VOLUNTEER_REPOSITORY;
    }

    /**
     * Uses the parent fixed in the endpoint path; getCityOption takes any parent.
     */
    public void getCitys(BaseCallBack<JsonObject> request) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getCitys();
        requestData(call, request);
    }

    public void getActs(String lng, String lat, int page, int size, String distance, BaseCallBack<JsonObject> request) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getActs(lng, lat, page, size, distance);
        requestData(call, request);
    }

    /**
     * News comes from the API_CORE host rather than the practice host.
     */
    public void getNews(int page, int size, BaseCallBack<JsonObject> request) {
        Call<JsonObject> call = CommonCore.initlitenews().getNews(page, size);
        requestData(call, request);
    }

    /**
     * url may be absolute, replacing the practice host, or relative to it.
     */
    public void getMobileHome(BaseCallBack<JsonObject> request, String url) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getMobileHome(url);
        requestData(call, request);
    }

    /**
     * The argument named url is sent as the data query value.
     */
    public void checkSignCode(String url, BaseCallBack<JsonObject> request) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().checkSignCode(url);
        requestData(call, request);
    }

    public void unionSign(RequestBody body, BaseCallBack<JsonObject> request) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().unionSign(body);
        requestData(call, request);
    }

    public void getVolunteerNumber(BaseCallBack<ApiResponse<VolunteerNumberBean>> request) {
        Call<ApiResponse<VolunteerNumberBean>> call = VolunteerCore.initWmsjNew().getVolunteerNumber();
        requestData(call, request);
    }

    /**
     * The module is fixed to "wmsj"; versionCode fills version and baseCodeVersion fills
     * zipVersion, in that order.
     */
    public void getZipVersion(BaseCallBack<ApiResponse<UpdateBean>> request, String versionCode, String baseCodeVersion) {
        Call<ApiResponse<UpdateBean>> call = CommonCore.initlitenews().getZipVersion(versionCode, "wmsj", baseCodeVersion);
        requestData(call, request);
    }

    public void getBannerConfig(BaseCallBack<ApiResponse<ConfigBean>> request) {
        Call<ApiResponse<ConfigBean>> call = VolunteerCore.initWmsjNew().getBannerConfig();
        requestData(call, request);
    }

    /**
     * code becomes the memberId path segment on the login host.
     */
    public void getMemberUserInfo(BaseCallBack<JsonObject> request, String code) {
        Call<JsonObject> call = CommonCore.initBelbevik().getMemberUserInfo(code);
        requestData(call, request);
    }

    public void logout(BaseCallBack<ApiResponse<String>> request) {
        Call<ApiResponse<String>> call = CommonCore.initBelbevik().logout();
        requestData(call, request);
    }

    public void getCityOption(BaseCallBack<JsonObject> request, String parent_id) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getCityOption(parent_id);
        requestData(call, request);
    }

    /**
     * @param request   请求
     * @param page      当前页
     * @param page_size 每页个数
     */
    public void getOrganizeList(BaseCallBack<JsonObject> request, int page, int page_size, ArrayList<SelectBean> items) {
        // page and page_size come first and the filter map follows, as the endpoint declares.
        Map<String, String> map = getMap(items);
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getOrganizeList(page, page_size, map);
        requestData(call, request);
    }

    /**
     * Keeps only items whose state is 1 and whose parameter is non-empty, keyed by type. For
     * example {area, 1, "12"} and {status, 0, "2"} give {area=12}. An empty list gives an empty
     * map, so only paging is sent. A repeated type keeps the last value, and a null list throws
     * NullPointerException in the loop.
     */
    private Map<String, String> getMap(ArrayList<SelectBean> items) {
        Map<String, String> map = new ArrayMap<>();
        for (SelectBean item : items) {
            if (item.getState() == 1) {
                if (ObjectUtils.isNotEmpty(item.getParme())) {
                    map.put(item.getType(), item.getParme());
                }
            }
        }
        return map;
    }

    /**
     * Shares getMap with the other list queries, so the same filter rules apply.
     */
    public void getActivityList(BaseCallBack<JsonObject> request, int page, int page_size, ArrayList<SelectBean> items) {
        Map<String, String> map = getMap(items);
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getActivityList(page, page_size, map);
        requestData(call, request);
    }

    /**
     * Uses the practice host and the same filter conversion as getActivityList.
     */
    public void getPositionList(BaseCallBack<JsonObject> request, int page, int page_size, ArrayList<SelectBean> items) {
        Map<String, String> map = getMap(items);
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getPositionList(page, page_size, map);
        requestData(call, request);
    }

    /**
     * type is sent as the only query parameter.
     */
    public void getSelectList(BaseCallBack<JsonObject> request, String type) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getSelectList(type);
        requestData(call, request);
    }

    public void getFamilyList(BaseCallBack<JsonObject> request) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getFamilyList();
        requestData(call, request);
    }

    /**
     * Login state is checked on the login host, not the practice host.
     */
    public void isLogin(BaseCallBack<JsonObject> request) {
        Call<JsonObject> call = CommonCore.initBelbevik().isLogin();
        requestData(call, request);
    }

    public void getList(BaseCallBack<JsonObject> request) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getList();
        requestData(call, request);
    }

    /**
     * body is posted unchanged to the verify endpoint.
     */
    public void getVerifyInfo(BaseCallBack<JsonObject> request, RequestBody body) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().getVerifyInfo(body);
        requestData(call, request);
    }

    /**
     * Posts with no body to the practice host.
     */
    public void cancelLogoff(BaseCallBack<JsonObject> request) {
        Call<JsonObject> call = VolunteerCore.initWmsjNew().cancelLogoff();
        requestData(call, request);
    }
}
