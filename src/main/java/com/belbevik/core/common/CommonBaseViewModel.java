/*
 * Sends like, favorite, comment, report, subscribe, share-card, version-check, blacklist and mute
 * requests through the CommonRepository singleton, and republishes each reply on a public
 * UnPeekLiveData field that screens observe. Each public method makes one repository call and
 * passes an anonymous BaseCallBack. Its onSdSuccess, and in some methods onError, turns the reply
 * into a value and hands it to postValue, so observers get it later on the main thread rather than
 * as a return value. Several methods write the same field, so an observer of mLikeLiveData or
 * favoritesData cannot tell which request produced a value. Fields built with
 * setAllowNullValue(true) let failure paths post an explicit null.
 */
package com.belbevik.core.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsCollectBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsLikeBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class CommonBaseViewModel extends BaseViewModel {

    /**
     * New like count. customLike and articleLike post praiseNum + 1, and politicsPriase posts the
     * count the server returns.
     */
    public final UnPeekLiveData<Integer> mLikeLiveData = new UnPeekLiveData<>();
    /**
     * New count after an unlike. cancleLike and articleCancleLike post praiseNum - 1, and
     * politicsCanclePriase posts the server's count.
     */
    public final UnPeekLiveData<Integer> unlikeData = new UnPeekLiveData<>();
    /**
     * Shared by customFavorites, which posts the reply data, and politicsFavorites, which posts
     * the msg inside PoliticsCollectBean.
     */
    public final UnPeekLiveData<String> favoritesData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> unfavoritesData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> commentData = new UnPeekLiveData<>();
    /**
     * The new comment parsed from the data member of a toComment reply; it is posted right after
     * commentData.
     */
    public final UnPeekLiveData<CommentDetailBean> commentDetailBeanUnPeekLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> mCommentPriseData = new UnPeekLiveData<>();
    /**
     * Receives the report reply's data whatever its status, so observers must interpret the
     * integer themselves.
     */
    public final UnPeekLiveData<Integer> reportLiveData = new UnPeekLiveData<>();
    /**
     * The subscription state from requestAddSub, or null when the request fails.
     */
    public final UnPeekLiveData<Integer> addSubData = new UnPeekLiveData.Builder<Integer>().setAllowNullValue(true).create();
    /**
     * Follower count, posted only when the subscribe reply carries a fans member.
     */
    public final UnPeekLiveData<Integer> focusNumData = new UnPeekLiveData.Builder<Integer>().setAllowNullValue(true).create();
    /**
     * Decoded share card from any of the four share requests; null means the request failed, the
     * body was empty or the bytes did not decode.
     */
    public final UnPeekLiveData<Bitmap> cardFileData = new UnPeekLiveData.Builder<Bitmap>().setAllowNullValue(true).create();
    public final UnPeekLiveData<UpdateBean> versionLiveData = new UnPeekLiveData.Builder<UpdateBean>().setAllowNullValue(true).create();
    public final UnPeekLiveData<JsonObject> shareScoreData= new UnPeekLiveData<>();
    public final UnPeekLiveData<JsonObject> shopAdData = new UnPeekLiveData.Builder<JsonObject>().setAllowNullValue(true).create();
    //评论
    public final UnPeekLiveData<String> mCommentNumber = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<CommentDetailBean>> mCommentData = new UnPeekLiveData.Builder<List<CommentDetailBean>>().setAllowNullValue(true).create();
    public final UnPeekLiveData<Map<String, List<CommentDetailBean>>> mCommentData_map = new UnPeekLiveData.Builder<Map<String, List<CommentDetailBean>>>().setAllowNullValue(true).create();
    /**
     * One-entry map from programId to the whole comment reply, so an observer can match the reply
     * to its program.
     */
    public final UnPeekLiveData<Map<String, JsonObject>> mapData = new UnPeekLiveData.Builder<Map<String, JsonObject>>().setAllowNullValue(true).create();
    /**
     * Holds the deleted commentKey on success and an empty string on error, so observers must
     * treat "" as failure.
     */
    public final UnPeekLiveData<String> deleteCommentData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> blackCommentData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> uninterestedCommentData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();

    /**
     * The new count is computed from the caller's praiseNum, not read from the reply: praiseNum 7
     * posts 8 on success. A non-success status posts nothing and shows no toast.
     */
    public void customLike(String opentype, String articleId, int praiseNum) {
        CommonRepository.instance().customLikeRequest(opentype, articleId, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> stringApiResponse) {
                if (stringApiResponse.getStatus() == ResponseCode.SUCCESS) {
                    mLikeLiveData.postValue(praiseNum + 1);
                }
            }
        });
    }

    /**
     * Mirrors customLike: praiseNum 8 posts 7 on success. The value is not clamped, so 0 would
     * post -1.
     */
    public void cancleLike(String opentype, String articleId, int praiseNum) {
        CommonRepository.instance().cancleLikeRequest(opentype, articleId, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> stringApiResponse) {
                if (stringApiResponse.getStatus() == ResponseCode.SUCCESS) {
                    unlikeData.postValue(praiseNum - 1);
                }
            }
        });
    }

    public void articleLike(String id, int praiseNum) {
        // articleLikeRequest is always given the fixed sysid "4". Unlike customLike, a failed
        // status shows the server's msg as a toast.
        CommonRepository.instance().articleLikeRequest("4", id, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> stringApiResponse) {
                if (stringApiResponse.getStatus() == ResponseCode.SUCCESS) {
                    mLikeLiveData.postValue(praiseNum + 1);
                } else {
                    ToastUtils.showShort(stringApiResponse.getMsg());
                }
            }
        });
    }

    public void articleCancleLike(String id, int praiseNum) {
        // The cancel request carries only the id, with no sysid. A failure shows the server's msg
        // as a toast.
        CommonRepository.instance().articleCancleLikeRequest(id, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> stringApiResponse) {
                if (stringApiResponse.getStatus() == ResponseCode.SUCCESS) {
                    unlikeData.postValue(praiseNum - 1);
                } else {
                    ToastUtils.showShort(stringApiResponse.getMsg());
                }
            }
        });
    }

    public void report(String id, String type, String reason, String msg) {
        CommonRepository.instance().report(id, type, reason, msg, new BaseCallBack<ApiResponse<Integer>>() {
            @Override
            public void onSdSuccess(ApiResponse<Integer> basicResponse) {
                // No status check here; the data field goes straight to reportLiveData, even when
                // it is null.
                reportLiveData.postValue(basicResponse.getData());
            }
        });
    }

    public void customFavorites(String title, String opentype, String articleId, String type) {
        CommonRepository.instance().customFavoritesRequest(title, opentype, articleId, type, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> stringApiResponse) {
                if (stringApiResponse.getStatus() == ResponseCode.SUCCESS) {
                    // On failure the toast shows the data field rather than msg, so the server is
                    // expected to put its message text in data.
                    favoritesData.postValue(stringApiResponse.getData());
                }else{
                    ToastUtils.showShort(stringApiResponse.getData());
                }
            }
        });
    }

    public void customCancleFavorites(String type, String articleId) {
        // A non-success status is silent: nothing is posted and no toast is shown.
        CommonRepository.instance().customCancleFavoritesRequest(type, articleId, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> stringApiResponse) {
                if (stringApiResponse.getStatus() == ResponseCode.SUCCESS) {
                    unfavoritesData.postValue(stringApiResponse.getData());
                }
            }
        });
    }

    public void politicsFavorites(String id) {
        // Both branches dereference getData(), so the reply needs a PoliticsCollectBean even when
        // its status is not success.
        CommonRepository.instance().politicsFavoritesRequest(id, new BaseCallBack<ApiResponse<PoliticsCollectBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsCollectBean> apiResponse) {
                if (apiResponse.getStatus() == ResponseCode.SUCCESS) {
                    favoritesData.postValue(apiResponse.getData().getMsg());
                }else{
                    ToastUtils.showShort(apiResponse.getData().getMsg());
                }
            }
        });
    }

    public void toComment(String commentContent, String programId, String columnKey) {
        // Defaults the comment type to "article".
        toComment(commentContent, programId, "article", columnKey);
    }

    public void toComment(String commentContent, String programId, String type, String columnKey) {
        // The callback gets the raw JsonObject rather than an ApiResponse, so fields are read by
        // name.
        CommonRepository.instance().toCommentRequest(commentContent, programId, type, columnKey, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // comment and score.score are read before the code check, so every reply, failing
                // or not, needs both present.
                String info = jsonObject.get("comment").getAsString();
                int score = jsonObject.get("score").getAsJsonObject().get("score").getAsInt();
                if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    // A score of 5 posts a points message built from 5. A score of 0 or less posts
                    // the server's comment text instead.
                    if (score > 0) {
                        commentData.postValue("获得" + score + "积分");
                    }else{
                        commentData.postValue(info);
                    }
                    // The data member is re-serialized and parsed into CommentDetailBean, after
                    // the message has been posted.
                    commentDetailBeanUnPeekLiveData.postValue(GsonUtils.fromJson(jsonObject.get("data").toString(), CommentDetailBean.class));
                } else {
                    ToastUtils.showShort(info);
                }
            }
        });
    }

    public void politicsPriase(String id){
        CommonRepository.instance().politicsPriase(id, new BaseCallBack<ApiResponse<PoliticsLikeBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsLikeBean> apiResponse) {
                    if (apiResponse.getStatus() == ResponseCode.SUCCESS) {
                        // The count is the server's praiseNum string parsed with Integer.parseInt,
                        // so a non-numeric value throws NumberFormatException.
                        mLikeLiveData.postValue(Integer.parseInt(apiResponse.getData().getPraiseNum()));
                    }else{
                        ToastUtils.showShort(apiResponse.getMsg());
                    }
                }
            });
    }

    public void politicsCanclePriase(String id){
        // Sends the same repository request as politicsPriase and differs only in posting the
        // server count to unlikeData.
        CommonRepository.instance().politicsPriase(id, new BaseCallBack<ApiResponse<PoliticsLikeBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsLikeBean> apiResponse) {
                    if (apiResponse.getStatus() == ResponseCode.SUCCESS) {
                        unlikeData.postValue(Integer.parseInt(apiResponse.getData().getPraiseNum()));
                    }else{
                        ToastUtils.showShort(apiResponse.getMsg());
                    }
                }
            });
    }

    public void requestAddSub(String id, int type) {
        // The repository takes the callback first, then id and type.
        CommonRepository.instance().requestAddSub(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // A reply with no data member posts nothing to either field.
                JsonObject data = jsonObject.getAsJsonObject("data");
                if (data != null) {
                    int state = data.get("state").getAsInt();
                    addSubData.postValue(state);
                    if (data.has("fans")) {
                        focusNumData.postValue(data.get("fans").getAsInt());
                    }
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // Posting null lets observers reset a subscribe control that is waiting on the
                // result.
                addSubData.postValue(null);
            }
        }, id, type);
    }

    /**
     * 文章分享道具卡
     *
     * @param id
     */
    public void getArticleShare(String id) {
        // Each of the four share methods passes the raw body to getCardBitmap, and on error posts
        // null to cardFileData.
        CommonRepository.instance().getArticleShare(id, new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody responseBody) {
                getCardBitmap(responseBody, id);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                cardFileData.postValue(null);
            }
        });
    }

    /**
     * 直播分享道具卡
     *
     * @param id
     */
    public void getLiveShare(String id) {
        CommonRepository.instance().getLiveShare(id, new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody responseBody) {
                getCardBitmap(responseBody, id);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                cardFileData.postValue(null);
            }
        });
    }

    /**
     * 电视台分享
     *
     * @param id
     * @param type
     */
    public void getTvShare(String id, String type) {
        CommonRepository.instance().getTvShare(id, type, new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody responseBody) {
                getCardBitmap(responseBody, id);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                cardFileData.postValue(null);
            }
        });
    }

    /**
     * 问政分享
     *
     * @param id
     */
    public void getPoliticsShare(String id) {
        CommonRepository.instance().getPoliticsShare(id, new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody responseBody) {
                getCardBitmap(responseBody, id);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                cardFileData.postValue(null);
            }
        });
    }

    /**
     * Reads the entire body into memory, decodes it with BitmapFactory and posts the result.
     * decodeByteArray returns null for bytes that are not an image, so observers see null for that
     * case as well.
     */
    private void getCardBitmap(ResponseBody responseBody, String id) {
        try {
            // contentLength() is -1 when the length is unknown and 0 for an empty body. An unknown
            // length is still read to the end; an empty body posts null.
            if (responseBody.contentLength() != 0) {
                InputStream input = responseBody.byteStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Copies in 1024-byte chunks. A 2500-byte body is read as 1024, 1024 and 452
                // bytes, then read returns -1.
                byte[] buffer = new byte[1024];
                int x;
                while ((x = input.read(buffer)) != -1) {
                    bos.write(buffer, 0, x);
                }
                bos.close();
                input.close();
                byte[] cardBytes = bos.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(cardBytes, 0, cardBytes.length);
                cardFileData.postValue(bitmap);
            } else {
                cardFileData.postValue(null);
            }
        } catch (IOException e) {
            cardFileData.postValue(null);
            e.printStackTrace();
        } finally {
            // Closes the body on every path, including after an IOException.
            responseBody.close();
        }

    }

    public void checkVersion() {
        CommonRepository.instance().checkVersion(new BaseCallBack<ApiResponse<UpdateBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<UpdateBean> basicResponse) {
                // The data is posted without a status check; only a transport error, handled in
                // onError, posts an explicit null.
                versionLiveData.postValue(basicResponse.getData());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                versionLiveData.postValue(null);
            }
        });
    }

    public void countShareScore(String articleId,String type,String shareChannel){
        CommonRepository.instance().countShareScore(articleId, type, shareChannel, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // The raw reply is posted unchanged. There is no onError override here, so a
                // failed request posts nothing.
                shareScoreData.postValue(jsonObject);
            }
        });
    }

    public void getBaseConfig(){
        CommonRepository.instance().getBaseConfig(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // Posts the whole config reply; parsing is left to the observers.
                shopAdData.postValue(jsonObject);
            }
        });
    }

    /**
     * 获取评论数量
     *
     * @param classifyKey
     * @param programId
     */
    public void getCommentNumber(String classifyKey, String programId) {
        CommonRepository.instance().getCommentNumber(classifyKey, programId, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> listApiResponse) {
                // The count arrives as a string and is posted without a status check.
                mCommentNumber.postValue(listApiResponse.getData());
            }
        });
    }

    public void requestCommentall(final String programId, String type) {
        CommonRepository.instance().requestCommentall(programId, type, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                // Counts the reply as empty unless data exists, is not JSON null and its string
                // form is non-empty; an empty reply posts null.
                if(response.get("data") != null && !response.get("data").isJsonNull() && ! TextUtils.isEmpty(response.get("data").toString())){
                    HashMap<String, JsonObject> map = new HashMap<>();
                    // Stores the whole response rather than just data, keyed by the programId
                    // captured from the outer call.
                    map.put(programId, response);
                    mapData.postValue(map);
                }else{
                    mapData.postValue(null);
                }
            }
        });
    }


    public void removeMyComment(final String commentKey, String platformKey,String loginId) {
        CommonRepository.instance().removeMyComment(commentKey, platformKey,loginId, new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response ) {
                // Posts the caller's commentKey, not a value from the reply, so observers can
                // remove that comment locally. No status is checked first.
                deleteCommentData.postValue(commentKey);
                ToastUtils.showShort(String.valueOf(response.getData()));
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                deleteCommentData.postValue("");
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 设置黑名单
     *
     * @param blackId 被拉黑者id
     * @param module  模块
     */
    public void setBlackList(String blackId, String module) {
        CommonRepository.instance().setBlack(blackId, module, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject resultObject) {
                // A null reply, a missing code or any code other than SUCCESS counts as failure.
                // The data member is shown as a toast only when it is a JSON primitive.
                if (resultObject == null || resultObject.get("code") == null || resultObject.get("code").getAsInt() != ResponseCode.SUCCESS) {
                    if (resultObject != null && resultObject.get("data") != null && resultObject.get("data").isJsonPrimitive()) {
                        ToastUtils.showShort(resultObject.get("data").getAsString());
                    }
                    return;
                }
                // On success, data is posted only when it is a primitive; an object or array reply
                // posts nothing.
                if (resultObject.get("data") != null && resultObject.get("data").isJsonPrimitive()) {
                    blackCommentData.postValue(resultObject.get("data").getAsString());
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 设置屏蔽
     * @param id 被屏蔽者
     * @param module 模块
     */
    public void setUninterest(String id, String module){
        CommonRepository.instance().setUninterest(id, module, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject resultObject) {
                // Same failure rules as setBlackList: a null reply, a missing code or a
                // non-SUCCESS code returns early after an optional toast.
                if (resultObject == null || resultObject.get("code") == null || resultObject.get("code").getAsInt() != ResponseCode.SUCCESS) {
                    if (resultObject != null && resultObject.get("data") != null && resultObject.get("data").isJsonPrimitive()) {
                        ToastUtils.showShort(resultObject.get("data").getAsString());
                    }
                    return;
                }
                if (resultObject.get("data") != null && resultObject.get("data").isJsonPrimitive()) {
                    // Posts data to uninterestedCommentData only when it is a primitive.
                    uninterestedCommentData.postValue(resultObject.get("data").getAsString());
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
            }
        });
    }
}
