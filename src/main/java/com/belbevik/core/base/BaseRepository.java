/*
 * Wraps Retrofit's asynchronous enqueue so each request through requestData reports to a
 * BaseCallBack: onPreLoad first, then either onSuccess with the body or onError with a message. On
 * an HTTP success it can toast the score and coin rewards carried by an ApiResponse body. On an
 * HTTP error it toasts a message for every status except 404. On a transport or parse failure it
 * reports the throwable to TalkingData and clears the stored user on error code 50005. It then
 * sends a "request_url" event holding the URL and the error.
 */
package com.belbevik.core.base;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.gson.ResultException;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseRepository {

    /**
     * The three-argument requestData takes its own showScore parameter, and the success path reads
     * that parameter.
     */
    protected boolean showScore = false;

     /**
      * Passes true, so callers of this overload get reward toasts by default.
      */
     public <T> void requestData(Call<T> call, BaseCallBack<T> callBack){
        requestData(call,callBack,true);
    }
    public <T> void requestData(Call<T> call, final BaseCallBack<T> callBack,final boolean showScore) {
        // Runs on the caller's thread before enqueue, so it always comes before any success or
        // error callback.
        callBack.onPreLoad();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    T body = response.body();
                    callBack.onSuccess(body);
                    // The reward toast comes after onSuccess. A null body fails instanceof, so the
                    // score check never sees null.
                    if(showScore&&body instanceof ApiResponse) {
                        ApiResponse.Score score=((ApiResponse)body).getScore();
                        if(score == null) {
                            return;
                        }
                        if(score.getScore()>0 ||score.getCoin()>0) {
                            // For example, score 5 and coin 3 give "获得5积分,3金币", and score 0 with
                            // coin 3 gives "获得3金币"; the comma appears only when both are positive.
                            ToastUtils.showShort("获得"+(score.getScore()>0?(score.getScore()+"积分"):"")
                                    +( score.getCoin()>0?((score.getScore()>0?",":"")+score.getCoin()+"金币"):""));
                        }
                    }
                } else {
                    callBack.onError(response.message());
                    // A 404 still reaches onError but shows no toast.
                    if(response.code()!=HttpURLConnection.HTTP_NOT_FOUND) {
                        // Status 553 gets its own fixed toast and returns before the generic
                        // message toast.
                        if(response.code()==553) {
                            ToastUtils.showShort("刷新的太频繁啦");
                            return;
                        }
                        // An empty status message falls back to the code, e.g. "code:500".
                        if(TextUtils.isEmpty(response.message()))
                        ToastUtils.showShort("code:"+response.code());
                        else
                        ToastUtils.showShort(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                t.printStackTrace();
                TalkingDataSDK.onError(Utils.getApp(), t);
                Map<String, Object> map = new HashMap<>();
                map.put("url", call.request().url().toString());
                // A ResultException gives the callback its own errmsg rather than the generic
                // text.
                if (t instanceof ResultException) {
                    ResultException e=(ResultException)t;
                    // For code 50005 the user rows and BaseApp's user entity are cleared before
                    // onError, so the callback already sees the logged-out state.
                    if(e.getErrorCode()==50005) {
                        UserDatabase.getInstance().getUserDao().deleteAll();
                        BaseApp.getInstance().setUserEntity(null);
                    }
                    map.put("error", t.toString());
                    callBack.onError(e.getErrmsg());
                } else {
                    // Any other throwable gives callers the literal "error". The event map gets
                    // getMessage(), which may be null.
                    callBack.onError("error");
                    map.put("error", t.getMessage());
                }
                TalkingDataSDK.onEvent(Utils.getApp(), "request_url", map);

            }
        });

    }

}
