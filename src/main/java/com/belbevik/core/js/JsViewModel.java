/*
 * Carries events from native pages to web pages. Native code posts a name/params map into
 * jsLiveData. The forever-observer turns that map into a JSEventBean marked with the trigger api
 * and passes it to triggerJSEvent. The observer is attached in the constructor and removed in
 * onCleared.
 */
package com.belbevik.core.js;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.Map;

/**
 * 应用级的 JS 事件通道（以 Application 为作用域获取）。网页注册的事件由 JSEventUtil 观察
 * mJSEventLiveData 回传给网页。
 */
public class JsViewModel extends BaseViewModel {

    /**
     * 触发的事件。只发给当时已在观察的网页，不回放给之后才注册的网页
     */
    public final UnPeekLiveData<JSEventBean> mJSEventLiveData = new UnPeekLiveData<>();

    /**
     * 原生页面发给网页的事件：键 "name" 为事件名，"params" 为 JSON 对象字符串（如 "{}"）。
     * 收到后按同名应用事件分发出去。
     */
    public final MutableLiveData<Map<String, String>> jsLiveData = new MutableLiveData<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Observer<Map<String, String>> nativeEventObserver = map -> {
        // A null map or an empty name produces no event.
        if (map == null || TextUtils.isEmpty(map.get("name"))) {
            return;
        }
        JSEventBean bean = new JSEventBean();
        bean.setEvent(map.get("name"));
        bean.setApi(JsToAndroidRoute.C2S_APP_EVENT_TRIGGER);
        String params = map.get("params");
        // Empty or missing params become "{}", so receivers always get a JSON object string.
        bean.setParams(TextUtils.isEmpty(params) ? "{}" : params);
        triggerJSEvent(bean);
    };

    /**
     * Created on the main thread (view model providers run there), which observeForever needs.
     */
    public JsViewModel() {
        jsLiveData.observeForever(nativeEventObserver);
    }

    /**
     * 把事件发给所有注册了它的网页
     */
    public void triggerJSEvent(JSEventBean bean) {
        // setValue may only be called on the main thread, so calls from other threads are posted
        // to the main looper, while main-thread calls deliver at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mJSEventLiveData.setValue(bean);
        } else {
            mainHandler.post(() -> mJSEventLiveData.setValue(bean));
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        jsLiveData.removeObserver(nativeEventObserver);
    }
}
