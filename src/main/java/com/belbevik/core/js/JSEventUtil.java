/*
 * Keeps app-wide events that web pages subscribe to, keyed by the page view's hashCode, and
 * delivers them back to the pages. registerEvent records an event name and the page's api index in
 * MJSEVENT. It hooks one observer per page onto the app-scoped JsViewModel LiveData and replies at
 * once with success. triggerAppEvent parses a page's message into a JSEventBean and posts it
 * through that LiveData. Each observer then looks up its page's indexes for the event and replies
 * once per index; unregistering drops entries and detaches the observer once a page has none left.
 */
package com.belbevik.core.js;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSEventUtil {
    /**
     * JS事件注册的特殊hashMap：key(外=webview的hashCode,内=event事件名称) apiIndex数组
     */
    public static final HashMap<Integer, HashMap<String,ArrayList<Integer>>> MJSEVENT = new HashMap<>();
    /**
     * One forever-observer per page hashCode, kept so unRegisterAll can detach it.
     */
    private static final HashMap<Integer, Observer<JSEventBean>> MOBSERVERS = new HashMap<>();
    /**
     * Created on first use and reused, so every caller gets the same app-scoped view models.
     */
    private static ViewModelProvider mApplicationProvider;

    //注册事件
    public static void registerEvent(LoadingX5WebView webView, String event, int index){
        //判断事件监听组里是否包含当前webview的监听
        int webViewCode = webView.hashCode();
        // Indexes are kept without duplicates: registering "login" with index 3 twice leaves [3],
        // then index 5 makes it [3, 5].
        if(MJSEVENT.containsKey(webViewCode)){
            //由于API可以注册多个监听，所以继续判断当前API是否已经是一个数组对应的key
            HashMap<String,ArrayList<Integer>> arrayMap = MJSEVENT.get(webViewCode);
            if(arrayMap!=null){
                if(arrayMap.containsKey(event)){
                    ArrayList<Integer> indexArray = arrayMap.get(event);
                    if(indexArray!=null){
                        if(!indexArray.contains(index)){
                            indexArray.add(index);
                        }
                    }
                }else {
                    ArrayList<Integer> indexArray = new ArrayList<>();
                    indexArray.add(index);
                    arrayMap.put(event, indexArray);
                }
            }
        }else {
            ArrayList<Integer> arrayList = new ArrayList<>();
            arrayList.add(index);
            HashMap<String,ArrayList<Integer>> apiArrays = new HashMap<>();
            apiArrays.put(event, arrayList);
            MJSEVENT.put(webView.hashCode(), apiArrays);
        }

        //注册观察者，事件触发时回调给JS
        Observer<JSEventBean> jsEventObserver = new Observer<JSEventBean>() {
            @Override
            public void onChanged(JSEventBean data) {
                //返回JS信息确认是否存在
                if(MJSEVENT.containsKey(webView.hashCode())){
                    HashMap<String,ArrayList<Integer>> arrayMap = MJSEVENT.get(webView.hashCode());
                    if(arrayMap!=null&&arrayMap.containsKey(data.getEvent())){
                        ArrayList<Integer> indexArray = arrayMap.get(data.getEvent());
                        if(indexArray!=null) {
                            // Each index gets its own reply, so with [3, 5] registered the page
                            // receives two messages carrying the same params, parsed as a JSON
                            // object.
                            for (Integer apiIndex : indexArray) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("index", apiIndex);
                                    jsonObject.put("api", JsToAndroidRoute.C2S_APP_EVENT_REGISTER);
                                    //keepAlive：保持存活，该api会一直生效
                                    jsonObject.put("keepAlive","1");
                                    jsonObject.put("result", new JSONObject(data.getParams()));
                                    webView.toReply(jsonObject);
                                } catch (JSONException je){
                                    je.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        };

        // A new observer is built on every call, but only the first per page is attached. It reads
        // MJSEVENT when it fires, so events registered later still reach it. observeForever is not
        // tied to a lifecycle, so it stays attached until unRegisterAll removes it.
        if(!MOBSERVERS.containsKey(webViewCode)){
            MOBSERVERS.put(webViewCode, jsEventObserver);
            getAppScopeVM(JsViewModel.class).mJSEventLiveData.observeForever(jsEventObserver);
        }

        //注册成功直接回调
        JSONObject jsonObject = new JSONObject();
        // Registration replies with result true under the register api name, the same name used
        // for later event deliveries.
        try {
            jsonObject.put("index", index);
            jsonObject.put("api", JsToAndroidRoute.C2S_APP_EVENT_REGISTER);
            jsonObject.put("keepAlive","1");
            jsonObject.put("result", true);
            webView.toReply(jsonObject);
        } catch (JSONException je){
            je.printStackTrace();
        }
    }

    //注销事件
    public static  void unRegisterEvent(LoadingX5WebView webView, String event){
        int webViewCode = webView.hashCode();
        if(MJSEVENT.containsKey(webViewCode)){
            HashMap<String,ArrayList<Integer>> apiArrays = MJSEVENT.get(webViewCode);
            if (apiArrays != null) {
                //移除该事件的全部监听
                apiArrays.remove(event);
            }
            // Once the page has no events left, its map and observer are dropped as well.
            if (apiArrays == null || apiArrays.isEmpty()) {
                unRegisterAll(webView);
            }
        }
    }

    //网页关闭时注销它的全部事件
    public static void unRegisterAll(LoadingX5WebView webView){
        int webViewCode = webView.hashCode();
        MJSEVENT.remove(webViewCode);
        // Both maps are cleared by the page's hashCode, so this must be called with the same view
        // that registered.
        Observer<JSEventBean> observer = MOBSERVERS.remove(webViewCode);
        if (observer != null) {
            getAppScopeVM(JsViewModel.class).mJSEventLiveData.removeObserver(observer);
        }
    }

    //触发事件
    public static void triggerAppEvent(Object obj, LoadingX5WebView webView){
        try {
            //先转为字符串
            String post = obj.toString();

            //对象化
            JsonObject jsonObject = GsonUtils.fromJson(post, JsonObject.class);
            // Expected shape: {api, index, data: {event, params}}. index is read as a string and
            // parsed, so "4" and 4 both work. A missing field or non-numeric index ends up in the
            // catch with no reply.
            String api = jsonObject.get("api").getAsString();
            int index = Integer.parseInt(jsonObject.get("index").getAsString());
            String event = jsonObject.get("data").getAsJsonObject().get("event").getAsString();
            String params = jsonObject.get("data").getAsJsonObject().getAsJsonObject("params").toString();

            //封装事件
            JSEventBean eventBean = new JSEventBean();
            // The bean goes to every attached page observer, but each replies only if its page
            // registered this event name.
            eventBean.setEvent(event);
            eventBean.setApi(api);
            eventBean.setIndex(index);
            eventBean.setParams(params);

            //将这个消息直接发个应用级别的事件
            getAppScopeVM(JsViewModel.class).triggerJSEvent(eventBean);

            //触发成功直接回调
            JSONObject jsonReg = new JSONObject();
            // The sender's reply echoes its own api and index with result true.
            try {
                jsonReg.put("index", index);
                jsonReg.put("api", api);
                jsonReg.put("result", true);
                webView.toReply(jsonReg);
            } catch (JSONException je){
                je.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 利用BaseApp作为ViewModelStoreOwner获取应用级别的ViewModel
     */
    protected static <T extends ViewModel> T getAppScopeVM(@NonNull Class<T> modelClass) {
        // The application, cast to BaseApp, acts as the ViewModelStoreOwner, so the view models
        // live as long as the app process.
        if (mApplicationProvider == null) {
            ViewModelStoreOwner owner = (BaseApp) Utils.getApp();
            ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp());
            mApplicationProvider = new ViewModelProvider(owner, factory);
        }

        return mApplicationProvider.get(modelClass);
    }
}
