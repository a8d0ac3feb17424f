package com.belbevik.componentpolitics.askpolitics.net;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDepartCateBean;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 问政部门: the department categories, and the departments of one category.
 */
public class PoliticsDepartViewModel extends BaseViewModel {

    /**
     * 部门分类. Null when the request failed or "data" is not a list, so the page can still
     * leave its loading state.
     */
    public final UnPeekLiveData<List<PoliticsDepartCateBean>> mCommentData_cate = new UnPeekLiveData.Builder<List<PoliticsDepartCateBean>>().setAllowNullValue(true).create();

    /**
     * 分类下的部门. Nothing is posted when the request failed or "data" is not a list.
     */
    public final UnPeekLiveData<List<PoliticsDeaprtNewBean>> mCommentData = new UnPeekLiveData<>();

    public void requestPoliticsDepartCate() {
        PoliticsDepartRepository.instance().requestPoliticsDepartCate(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                mCommentData_cate.postValue(parseList(data, new TypeToken<List<PoliticsDepartCateBean>>() {
                }.getType()));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mCommentData_cate.postValue(null);
            }
        });
    }

    /**
     * @param cateId 分类 id, as text
     */
    public void requestPoliticsdeparts(String cateId) {
        PoliticsDepartRepository.instance().requestPoliticsdeparts(cateId, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                mCommentData.postValue(parseList(data, new TypeToken<List<PoliticsDeaprtNewBean>>() {
                }.getType()));
            }
        });
    }

    /**
     * Reads the envelope's "data" array as the given list type; null when the body is missing or
     * "data" is not an array (e.g. a failure envelope with no data).
     */
    private static <T> List<T> parseList(JsonObject body, Type type) {
        JsonElement data = body == null ? null : body.get("data");
        if (data == null || !data.isJsonArray()) {
            return null;
        }
        return GsonUtils.fromJson(data.getAsJsonArray().toString(), type);
    }
}
