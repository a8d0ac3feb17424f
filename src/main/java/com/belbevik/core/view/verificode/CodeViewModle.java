package com.belbevik.core.view.verificode;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.google.gson.JsonObject;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Requests for the slide captcha (SlideVerifiCode). Both calls go to the login host and answer
 * with the usual {"code", "data", "errmsg"} envelope, read by hand:
 * <ul>
 * <li>GET server/slide: data is the puzzle, see SlideCodeBean. It goes to slideCodeData; a failure
 * shows errmsg and posts null.</li>
 * <li>POST server/test/slide with a SlidePostBean as JSON: code 1 means solved and data is the
 * ticket, posted to vertifyData. Anything else, or a failed request, posts "".</li>
 * </ul>
 */
public class CodeViewModle extends BaseViewModel {

    private static final String TAG = "CodeViewModle";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final UnPeekLiveData<SlideCodeBean> slideCodeData = new UnPeekLiveData.Builder<SlideCodeBean>().setAllowNullValue(true).create();
    /**
     * The ticket after a solved puzzle, "" after a wrong answer or failed request.
     */
    public final UnPeekLiveData<String> vertifyData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();

    private final CodeRepository repository = new CodeRepository();

    /**
     * 获取滑块验证码
     */
    public void getSlideCodeMessage() {
        repository.requestData(ApiCore.initUser().getSlideCodeMessage(), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // A reply without an int "code" counts as a failure too.
                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        slideCodeData.postValue(GsonUtils.fromJson(jsonObject.get("data").toString(), SlideCodeBean.class));
                        return;
                    }
                    ToastUtils.showShort(jsonObject.get("errmsg").getAsString());
                } catch (Exception e) {
                    Log.e(TAG, "getSlideCodeMessage: " + e.getMessage());
                }
                slideCodeData.postValue(null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
                slideCodeData.postValue(null);
            }
        }, false);
    }

    /**
     * 校验滑块验证码
     *
     * @param slidePost the SlidePostBean as JSON
     * @param appName   the caller's app name ("chuangqi"); the endpoint takes only the JSON body,
     *                  so it is not sent
     */
    public void vertifySlideCodeMessage(String slidePost, String appName) {
        RequestBody body = RequestBody.create(slidePost, JSON);
        repository.requestData(ApiCore.initUser().vertifySlideCodeMessage(body), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        vertifyData.postValue(jsonObject.get("data").getAsString());
                        return;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "vertifySlideCodeMessage: " + e.getMessage());
                }
                vertifyData.postValue("");
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                vertifyData.postValue("");
            }
        }, false);
    }

    /**
     * BaseRepository only adds the shared request handling.
     */
    private static class CodeRepository extends BaseRepository {
    }
}
