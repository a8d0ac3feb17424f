/*
 * View model for an article screen that turns repository callbacks into observable values. Each
 * request method hands the shared repository a callback. That callback posts the parsed result to
 * the method's own live data, or posts null when the body is missing or an error occurs, so
 * observers treat null as nothing to show. The detail, HTML and gallery requests also drive the
 * shared loading flag. The audio request does not, and it can be cancelled through the repository.
 */
package com.belbevik.news.compent.newsdetails;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class NewsDetailsModel extends BaseVideoViewModel {
    /**
     * Built to accept null, so failures can be posted as null.
     */
    public final UnPeekLiveData<NewsDetail> mutableLiveData = new UnPeekLiveData.Builder<NewsDetail>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> htmlData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> readUrlData = new UnPeekLiveData<>();

    public final UnPeekLiveData<NewsPicturesDetail> newsPicDetailData = new UnPeekLiveData.Builder<NewsPicturesDetail>().setAllowNullValue(true).create();

    /**
     * Set true when a request starts and false when detail, html or gallery loading ends, whether
     * it succeeded or failed.
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    // 获取新闻内容
    public void request(String newsId) {
        // onPreLoad runs before the call and raises the loading flag, which both outcome branches
        // lower again. Three requests share this flag, so whichever finishes last decides its
        // final value.
        NewsDetailsRepository.instance().request(new BaseCallBack<ApiResponse<NewsDetail>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<NewsDetail> newsDetailApiResponse) {
                // A success with no data and an error both end up as null for observers.
                if (newsDetailApiResponse.getData() != null) {
                    mutableLiveData.postValue(newsDetailApiResponse.getData());
                } else {
                    mutableLiveData.postValue(null);

                }
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String message) {
                // The base handler runs first; the null and loading-off posts follow it.
                super.onError(message);
                mutableLiveData.postValue(null);
                loadMutableLiveData.postValue(false);
            }
        }, newsId);
    }

    // 获取新闻html
    public void requestHtml(String newsId) {
        NewsDetailsRepository.instance().requestHtml(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<String> newsDetailApiResponse) {
                // Posted as is, so a response with no data reaches observers as null, just like an
                // error.
                htmlData.postValue(newsDetailApiResponse.getData());
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                htmlData.postValue(null);
                loadMutableLiveData.postValue(false);
            }
        }, newsId);
    }

    // 获取阅读/音频连接
    public void requestRead(String articleid) {
        // No loading flag is set here, so the audio lookup runs without showing the page's busy
        // state.
        NewsDetailsRepository.instance().requestRead(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // The audio address is read from data.audioPath. A missing data object or audio path
                // is reported to observers as null.
                JsonObject data = jsonObject.getAsJsonObject("data");
                // A body like {"data":{"audioPath":"a.mp3"}} posts "a.mp3"; {"data":{}} or
                // "audioPath":null posts null.
                if (data != null && data.has("audioPath") && !data.get("audioPath").isJsonNull()) {
                    String audioUrl = data.get("audioPath").getAsString();
                    readUrlData.postValue(audioUrl);
                } else {
                    readUrlData.postValue(null);
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                readUrlData.postValue(null);
            }
        }, articleid);
    }

    /**
     * Stops the most recent audio request held by the repository; earlier ones are no longer
     * tracked there.
     */
    public void cancleReadRequest() {
        NewsDetailsRepository.instance().cancleRead();
    }

    // 获取图集内容
    public void requestPicturesDetail(String newsId) {
        NewsDetailsRepository.instance().requestPicturesDetail(new BaseCallBack<ApiResponse<NewsPicturesDetail>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<NewsPicturesDetail> newsDetailApiResponse) {
                if (newsDetailApiResponse.getData() != null) {
                    newsPicDetailData.postValue(newsDetailApiResponse.getData());
                } else {
                    newsPicDetailData.postValue(null);
                }
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                newsPicDetailData.postValue(null);
                loadMutableLiveData.postValue(false);
            }
        }, newsId);
    }
}
