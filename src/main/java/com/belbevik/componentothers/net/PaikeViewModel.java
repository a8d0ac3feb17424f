/*
 * Serves the snapshot pages: the paged list, the user's own list, the vertical slide pages,
 * themes, the view count and delete. The list, own-list and slide requests all publish into
 * mCommentData, so an observer gets whichever reply came last. On success, each reply is unwrapped
 * by dataObject and then parseInfos, and on failure an empty list is posted. Only requestPaikes
 * also publishes cateInfo and share alongside the list. Themes post only on success, and the
 * view-count reply is ignored.
 */
package com.belbevik.componentothers.net;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.componentothers.bean.PaiKeBean;
import com.belbevik.componentothers.bean.PaikeCateInfo;
import com.belbevik.componentothers.bean.PaikeShareBean;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍客列表、话题、竖屏浏览与删除。每个请求把结果发到对应的 LiveData，不直接返回。
 */
public class PaikeViewModel extends BaseViewModel {
    /**
     * 列表数据。失败时发送空列表，观察者按“无数据”处理。
     */
    public final UnPeekLiveData<List<PaiKeBean>> mCommentData = new UnPeekLiveData<>();
    /**
     * 话题列表。观察者会往里追加条目，所以总是可修改的列表；失败时不发送。
     */
    public final UnPeekLiveData<List<PaikeTheme>> mCommentDataTheme = new UnPeekLiveData<>();
    /**
     * Set only by requestPaikes when data.share is an object. Other list requests never change it,
     * so it keeps the last share card posted.
     */
    public final UnPeekLiveData<PaikeShareBean> paikeShareBeanLiveData = new UnPeekLiveData<>();
    /**
     * Set only by requestPaikes when data.cateInfo is an object.
     */
    public final UnPeekLiveData<PaikeCateInfo> paikeCateinfoLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> delectData = new UnPeekLiveData<>();

    /**
     * One Gson instance is shared by all callbacks. Gson instances are thread-safe, so overlapping
     * replies can use it.
     */
    private final Gson gson = new Gson();

    //拍客列表（全部、按组件或按话题）
    public void requestPaikes(String page, String widgetid, String cateid) {
        PaikeRepository.instance().requestPaikes(page, widgetid, cateid, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // The data object is read once and reused for the list, cateInfo and share. If it
                // is null, the list is still empty rather than absent, and both extras are
                // skipped.
                JsonObject object = dataObject(data);
                mCommentData.postValue(parseInfos(object, new TypeToken<List<PaiKeBean>>() {
                }.getType()));
                // cateInfo 和 share 只在按话题查询时返回，缺少或不是对象时不发送
                if (object != null && object.has("cateInfo") && object.get("cateInfo").isJsonObject()) {
                    paikeCateinfoLiveData.postValue(gson.fromJson(object.get("cateInfo"), PaikeCateInfo.class));
                }
                if (object != null && object.has("share") && object.get("share").isJsonObject()) {
                    paikeShareBeanLiveData.postValue(gson.fromJson(object.get("share"), PaikeShareBean.class));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Posting an empty list instead of nothing means observers also receive a value
                // when a request fails.
                mCommentData.postValue(new ArrayList<>());
            }
        });
    }

    //我的拍客
    public void requestMyPaikes(String page) {
        PaikeRepository.instance().requestMyPaikes(page, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                mCommentData.postValue(parseInfos(dataObject(data), new TypeToken<List<PaiKeBean>>() {
                }.getType()));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mCommentData.postValue(new ArrayList<>());
            }
        });
    }

    //拍客话题
    public void requestPaikesTheme() {
        PaikeRepository.instance().requestPaikesTheme(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // With no onError override, a failed theme request posts nothing. On success, the
                // list is either a new ArrayList or one built by Gson, which creates ArrayList for
                // List types, so it stays modifiable.
                mCommentDataTheme.postValue(parseInfos(dataObject(data), new TypeToken<List<PaikeTheme>>() {
                }.getType()));
            }
        });
    }

    /**
     * 竖屏浏览的一页，结果同样发到 mCommentData
     *
     * @param first "1" 包含 id 这一条，"0" 从它之后开始
     */
    public void requestPaikeDetailFromId(String id, String first) {
        PaikeRepository.instance().requestPaikeDetailFromId(id, first, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                mCommentData.postValue(parseInfos(dataObject(data), new TypeToken<List<PaiKeBean>>() {
                }.getType()));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mCommentData.postValue(new ArrayList<>());
            }
        });
    }

    //浏览数加一，结果不需要处理
    public void addSnapshotPvNumber(String id) {
        PaikeRepository.instance().addSnapshotPvNumber(id, new BaseCallBack<JsonObject>() {
            // The body is left empty because the count needs no follow-up. Errors go to
            // BaseCallBack's own onError, since none is overridden here.
            @Override
            public void onSdSuccess(JsonObject data) {
            }
        });
    }

    //删除拍客
    public void delectPaike(String id) {
        PaikeRepository.instance().delectPaike(id, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // Only code 1 posts a result.
                if (data != null && data.has("code") && data.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    delectData.postValue("删除成功");
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort("删除失败");
            }
        });
    }

    /**
     * 信封里的 data 对象；没有或不是对象时为 null
     */
    private JsonObject dataObject(JsonObject body) {
        // These checks keep getAsJsonObject from throwing on a primitive, array or null. For
        // example, {"data":[]} and {"data":false} both return null.
        if (body == null || !body.has("data") || !body.get("data").isJsonObject()) {
            return null;
        }
        return body.getAsJsonObject("data");
    }

    /**
     * 把 data.infos 解析成列表；没有 infos 时得到空列表
     */
    private <T> List<T> parseInfos(JsonObject data, Type type) {
        // Gson keeps a JSON null member, so has() is true for {"infos":null}. The isJsonArray
        // check then sends that case, and {"infos":""}, to the empty list.
        if (data != null && data.has("infos")) {
            JsonElement infos = data.get("infos");
            if (infos.isJsonArray()) {
                List<T> list = gson.fromJson(infos, type);
                // This guard keeps the method's rule that callers always get a list, never null.
                if (list != null) {
                    return list;
                }
            }
        }
        // A new list is made on each call, so an observer that appends to it cannot affect another
        // post.
        return new ArrayList<>();
    }
}
