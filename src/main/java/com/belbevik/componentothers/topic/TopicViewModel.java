/*
 * Fetches exposure-board data through TopicRepository and publishes each parsed reply on a public
 * UnPeekLiveData field that screens observe. Each request method passes an anonymous BaseCallBack.
 * Its onSdSuccess reads the reply's `data` object, maps it to beans with Gson and posts the
 * result. Most onError handlers post null to the same field. requestExposeList and requestMyExpose
 * share liveData, so whichever of them answers last decides what observers see.
 */
package com.belbevik.componentothers.topic;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class TopicViewModel extends BaseVideoViewModel {
    /**
     * Theme list from requestExposeThemes. Unlike most fields below, it is built without the
     * allow-null option.
     */
    public final UnPeekLiveData<List<TopicThemeBean>> mCommentData = new UnPeekLiveData<>();
    /**
     * List items from both requestExposeList and requestMyExpose. Null is allowed because the
     * error paths post it.
     */
    public final UnPeekLiveData<List<TopicListBean>> liveData = new UnPeekLiveData.Builder<List<TopicListBean>>()
            .setAllowNullValue(true).create();
    /**
     * Category info that comes with requestExposeList. It is null when the reply has no cateInfo
     * object.
     */
    public final UnPeekLiveData<TopicThemeBean> themedetailData = new UnPeekLiveData.Builder<TopicThemeBean>()
            .setAllowNullValue(true).create();
    /**
     * Result text for uploadExposes: a success text with or without points, the server's errmsg
     * after a failure prefix, or the error message.
     */
    public final UnPeekLiveData<String> mCommentDataTheme = new UnPeekLiveData<>();
    public final UnPeekLiveData<TopicDetailBean>  detailData= new UnPeekLiveData.Builder<TopicDetailBean>().setAllowNullValue(true).create();
    /**
     * The `total` field of the theme reply, kept as a string.
     */
    public final UnPeekLiveData<String> totalData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    /**
     * Receives a text only when a deletion returns ResponseCode.SUCCESS. Nothing is posted for
     * other codes.
     */
    public final UnPeekLiveData<String> delectData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();

    /**
     * Loading flag driven only by uploadExposes: true when the upload starts, false on error.
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();


    //曝光台列表
    public void requestExposeList(String cateId,int page) {
        TopicRepository.instance().requestExposeList(cateId,page,new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                // A reply without data.infos makes this line throw. The array is turned back into
                // text so it can be patched before parsing.
                String jsonArray = data.getAsJsonObject("data").getAsJsonArray("infos").toString();
                JsonElement cateInfo = data.getAsJsonObject("data").get("cateInfo");
                // cateInfo is optional. Anything other than a JSON object (absent, JSON null or a
                // primitive) yields a null string, Gson returns null for a null string, and
                // themedetailData then receives null.
                String infoJson = cateInfo != null && cateInfo.isJsonObject() ? cateInfo.toString() : null;
                // Every `[[]]` in the text becomes `[]` before Gson reads it, e.g. `"x":[[]]` is
                // parsed as `"x":[]`.
                if (jsonArray.contains("[[]]")){
                    jsonArray = jsonArray.replaceAll("\\[\\[]]","[]");
                }
                List<TopicListBean> list = new Gson().fromJson(jsonArray,new TypeToken<List<TopicListBean>>() {
                }.getType());
                TopicThemeBean bean = new Gson().fromJson(infoJson,new TypeToken<TopicThemeBean>() {
                }.getType());

                // The list is posted first, then the category info.
                liveData.postValue(list);
                themedetailData.postValue(bean);

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                liveData.postValue(null);

            }
        });
    }

    //我的曝光台
    public void requestMyExpose(int page){
        TopicRepository.instance().requestMyExpose(page,new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                // Unlike requestExposeList, this parses infos without the `[[]]` rewrite or any
                // cateInfo handling.
                String jsonArray = data.getAsJsonObject("data").getAsJsonArray("infos").toString();
                List<TopicListBean> list = new Gson().fromJson(jsonArray,new TypeToken<List<TopicListBean>>() {
                }.getType());
                liveData.postValue(list);

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                liveData.postValue(null);

            }
        });
    }

    //曝光台分类列表
    public void requestExposeThemes(boolean add) {
        TopicRepository.instance().requestExposeTheme(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                JsonArray jsonArray = data.getAsJsonObject("data").getAsJsonArray("infos");
                List<TopicThemeBean> list = new Gson().fromJson(jsonArray, new TypeToken<List<TopicThemeBean>>() {
                }.getType());
                // total is read as a string. If total is missing, this line throws before any
                // value is posted.
                String total = data.getAsJsonObject("data").get("total").getAsString();
                totalData.postValue(total);
                // With add set, a non-empty list is doubled in place until it holds at least 20
                // entries, e.g. 3 items grow 3 → 6 → 12 → 24. The size check keeps an empty list
                // from looping forever.
                if (add && list != null && list.size() > 0) {
                    while (list.size() < 20) {
                        list.addAll(list);
                    }
                }
                // This handler uses setValue, unlike the others, so it delivers synchronously and
                // needs the callback to run on the main thread.
                mCommentData.setValue(list);

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mCommentData.postValue(null);

            }
        });
    }

    //上传曝光
    public void uploadExposes(String title, String cateId, String content, String addrOwner, String addrPhone, String addrSecret, String addrTitle, String addrTetail, String latitude, String longitude, String gallery, String cateName) {
        TopicRepository.instance().uploadExposes(title, cateId, content, addrOwner, addrPhone, addrSecret, addrTitle, addrTetail, latitude, longitude, gallery, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                // Success is decided by the top-level code here. The list and detail requests do
                // not check code.
                int code = data.get("code").getAsInt();
                if (code == ResponseCode.SUCCESS) {
                    // Points come from score.score, e.g. 5 produces the message naming 5 points,
                    // while 0 or less gives the plain success text.
                    int score = data.getAsJsonObject("score").get("score").getAsInt();
                    if (score > 0) {
                        mCommentDataTheme.postValue("发布成功,获得" + (score) + "积分");
                    } else {
                        mCommentDataTheme.postValue("发布成功！");

                    }
                    // After a successful upload, a TIPS_PUBLISH event is sent through PointUtil
                    // with the title, content, category name, address detail and gallery string.
                    PointBean pointBean = new PointBean();
                    pointBean.setTips_name(title);
                    pointBean.setTips_content(content);
                    pointBean.setClassify_name(cateName);
                    pointBean.setTips_place(addrTetail);
                    pointBean.setTips_upload_content(gallery);
                    // addrSecret equal to "0" marks the event anonymous. Any other value,
                    // including null, marks it not anonymous.
                    if ("0".equals(addrSecret)) {
                        pointBean.setIs_anonymity(PointConstant.isTrue);
                    } else {
                        pointBean.setIs_anonymity(PointConstant.isFalse);
                    }
                    PointUtil.onEvent(PointConstant.TIPS_PUBLISH, pointBean);

                } else {
                    String msg = data.get("errmsg").getAsString();
                    mCommentDataTheme.postValue("发布失败：" + msg);

                }

            }

            @Override
            public void onError(String msg) {
                // Clears the loading flag and forwards the error text as the result message.
                loadMutableLiveData.postValue(false);
                mCommentDataTheme.postValue(msg);
            }
        });
    }

    //曝光台详情
    public void requestExposeDetail(String exposeId) {
        TopicRepository.instance().requestExposeDetail(exposeId, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                // The whole data object maps to a single TopicDetailBean.
                String json = data.getAsJsonObject("data").toString();
                TopicDetailBean topicDetailBean = new Gson().fromJson(json, new TypeToken<TopicDetailBean>() {
                }.getType());
                detailData.postValue(topicDetailBean);

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                detailData.postValue(null);

            }
        });

    }

    //删除曝光
    public void delectExpose(String exposeId){
        TopicRepository.instance().delectExpose(exposeId, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                int code = data.get("code").getAsInt();
                // Only a success code posts. Other codes leave delectData unchanged and show
                // nothing.
                if (code == ResponseCode.SUCCESS){
                    delectData.postValue("删除成功");
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // A failed request is reported with a toast rather than through delectData.
                ToastUtils.showShort("删除失败");

            }
        });

    }

}
