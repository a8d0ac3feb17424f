/*
 * Keeps one WebSocket connection, sends subscribe, unsubscribe and broadcast messages as JSON, and
 * turns incoming text into WSBean objects posted to wsMutableLiveData. wsConnect creates a Client
 * whose callbacks run on the socket thread: onOpen posts connect_status, onMessage parses through
 * parseMessage and parseData, and onClose schedules wsConnect after RECONNECT_DELAY. All LiveData
 * updates and reconnect timing go through the main-thread handler. onClose reconnects only while
 * the closing Client is still the client field and released is false.
 */
package com.belbevik.core.ws;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 直播间、问政页的长连接（以 Application 为作用域获取，整个应用共用一条连接）。
 * <p>
 * 发出（JSON 文本）：
 * {"action":"subs","channel":"live","symbol":"12"}、{"action":"unsubs",...}、
 * {"action":"send","channel":"live","symbol":"12","data":{"type":"barrage","data":{...}}}。
 * 收到：{"channel":"live","symbol":"12","data":{"type":"...","data":...}}，解析后逐条交给
 * wsMutableLiveData。连上（以及已连着时再次调用 wsConnect）会发出一条本地的
 * "connect_status" 消息，页面据此重新订阅。
 */
public class WSViewModel extends BaseViewModel {

    private static final String TAG = "WSViewModel";

    /**
     * 环境配置里长连接地址的键
     */
    private static final String CONFIG_KEY = "API_WS";
    private static final String ACTION_SUBS = "subs";
    private static final String ACTION_UNSUBS = "unsubs";
    private static final String ACTION_SEND = "send";
    private static final String TYPE_CONNECT_STATUS = "connect_status";
    /**
     * 意外断开后重连的等待时间
     */
    private static final long RECONNECT_DELAY = 5000;

    /**
     * 收到的消息，一条一条在主线程发出，不回放给之后才开始观察的页面
     */
    public final UnPeekLiveData<WSBean<WSBroadBean>> wsMutableLiveData = new UnPeekLiveData<>();

    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One fixed Runnable instance, so removeCallbacks can cancel a reconnect that is already
     * scheduled.
     */
    private final Runnable reconnectTask = this::wsConnect;
    /**
     * The current connection, replaced on each new connect; onClose compares against it so a
     * superseded connection's close does not trigger a reconnect.
     */
    private WebSocketClient client;
    /**
     * onCleared 之后不再重连
     */
    private boolean released;

    /**
     * 建立连接。已连着或正在连时不再新建连接；已连着时补发一条 connect_status。
     */
    public void wsConnect() {
        // Cancels a pending automatic reconnect, so a manual call and the timer cannot both create
        // a client.
        mainHandler.removeCallbacks(reconnectTask);
        if (released) {
            return;
        }
        // Not closed means still connecting or already open; a connecting client posts
        // connect_status itself from onOpen, so only the open case posts here.
        if (client != null && !client.isClosed()) {
            if (client.isOpen()) {
                postConnectStatus();
            }
            return;
        }
        // With no URL nothing is scheduled, so no reconnect happens until wsConnect is called
        // again.
        String url = getWsUrl();
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "no websocket url");
            return;
        }
        try {
            client = new Client(new URI(url));
            // connect does not block: the handshake finishes on the client's own thread and is
            // reported through onOpen or onClose.
            client.connect();
        } catch (Exception e) {
            Log.e(TAG, "connect " + url + " failed: " + e);
            client = null;
        }
    }

    public boolean isConnect() {
        return client != null && client.isOpen();
    }

    /**
     * 订阅频道，如 subs("live", 直播间 id)
     */
    public void subs(String channel, String symbol) {
        // Subscribe and unsubscribe carry no broadcast; Gson skips null fields by default, so the
        // null is left out of the JSON.
        send(new WSBean<>(ACTION_SUBS, channel, symbol, null));
    }

    public void unSubs(String channel, String symbol) {
        send(new WSBean<>(ACTION_UNSUBS, channel, symbol, null));
    }

    /**
     * 向频道里的所有人广播，如弹幕 ("barrage")、购买提示 ("car")
     */
    public void sendMsg(String channel, String symbol, WSBroadBean broadBean) {
        send(new WSBean<>(ACTION_SEND, channel, symbol, broadBean));
    }

    /**
     * 没连上时直接丢弃；连上后的 connect_status 会让页面重新订阅
     */
    private void send(WSBean<WSBroadBean> bean) {
        // There is no queue: a message with an empty symbol, or sent while the socket is not open,
        // is lost.
        if (TextUtils.isEmpty(bean.getSymbol()) || !isConnect()) {
            return;
        }
        try {
            // Can still fail if the socket closes between the check above and this call; the
            // failure is only logged.
            client.send(gson.toJson(bean));
        } catch (Exception e) {
            Log.e(TAG, "send failed: " + e);
        }
    }

    private void postConnectStatus() {
        // Channel and symbol are null, so only the broad type "connect_status" tells this message
        // apart from server messages.
        WSBroadBean status = new WSBroadBean(TYPE_CONNECT_STATUS);
        status.setData("1");
        WSBean<WSBroadBean> bean = new WSBean<>(null, null, null, status);
        mainHandler.post(() -> wsMutableLiveData.setValue(bean));
    }

    /**
     * 解析一条收到的消息，格式不对时返回 null
     */
    private WSBean<WSBroadBean> parseMessage(String message) {
        JsonElement element = JsonParser.parseString(message);
        if (!element.isJsonObject()) {
            return null;
        }
        JsonObject root = element.getAsJsonObject();
        JsonElement content = root.get("data");
        if (content == null || !content.isJsonObject()) {
            return null;
        }
        JsonObject contentObj = content.getAsJsonObject();
        String type = getString(contentObj.get("type"));
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        WSBroadBean broadBean = new WSBroadBean(type);
        // Example: {"data":{"type":"count","data":35}} gives type count with data "35".
        broadBean.setData(parseData(type, contentObj.get("data")));
        // Action stays null on incoming beans; channel and symbol are read as strings, so a
        // numeric symbol 12 becomes "12".
        return new WSBean<>(null, getString(root.get("channel")), getString(root.get("symbol")), broadBean);
    }

    /**
     * 按消息类型把 data 转成页面要的类型
     */
    private Object parseData(String type, JsonElement data) {
        // A missing or JSON-null payload gives null data even for the typed cases.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        switch (type) {
            case "barrage":
            case "gift":
                // Malformed text or a payload whose shape does not fit the bean makes parsing
                // throw, and onMessage drops the whole message.
                return gson.fromJson(data, DanMarkBean.class);
            case "redpacket":
                return gson.fromJson(data, WSMoneyBean.class);
            case "userInfo":
                return gson.fromJson(data, WSUserInfoBean.class);
            case "shop":
                return gson.fromJson(data, ShoppingBean.class);
            default:
                // Unknown types keep their payload as text, so new types pass through without a
                // case here.
                return getString(data);
        }
    }

    private static String getString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Primitives give their text (12 becomes "12"); objects and arrays give their compact JSON
        // text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * 取环境配置里的 API_WS；没有时用 API_CORE 的主机，路径 /ws（http 换成 ws，https 换成 wss）
     */
    private static String getWsUrl() {
        try {
            // Any failure while reading the config, including non-JSON or a non-object root, falls
            // through to the API_CORE fallback.
            JsonObject config = JsonParser.parseString(AppUtils.getEnvironmentBase64()).getAsJsonObject();
            String url = getString(config.get(CONFIG_KEY));
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        } catch (Exception e) {
            Log.e(TAG, "read config failed: " + e);
        }
        // The fallback keeps only the scheme, host and port of API_CORE; its path is replaced by
        // /ws, and any scheme other than https becomes ws.
        Uri core = Uri.parse(ApiConstance.API_CORE);
        if (TextUtils.isEmpty(core.getHost())) {
            return null;
        }
        String scheme = "https".equals(core.getScheme()) ? "wss" : "ws";
        return scheme + "://" + core.getEncodedAuthority() + "/ws";
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Set before closing, so the onClose that close() later triggers cannot schedule a
        // reconnect.
        released = true;
        // Drops a pending reconnect and any LiveData posts not yet delivered.
        mainHandler.removeCallbacksAndMessages(null);
        if (client != null) {
            client.close();
            client = null;
        }
    }

    /**
     * Callbacks run on the socket thread. Everything is handed to the main thread.
     */
    private class Client extends WebSocketClient {

        Client(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            Log.i(TAG, "onOpen " + getURI());
            postConnectStatus();
        }

        @Override
        public void onMessage(String message) {
            WSBean<WSBroadBean> bean;
            try {
                bean = parseMessage(message);
            } catch (Exception e) {
                Log.e(TAG, "bad message: " + message);
                return;
            }
            if (bean != null) {
                mainHandler.post(() -> wsMutableLiveData.setValue(bean));
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.i(TAG, "onClose " + code + " " + reason);
            // 只有当前这条连接断开才重连，onCleared 之后不再重连
            mainHandler.post(() -> {
                if (client == Client.this && !released) {
                    // Removing first keeps at most one reconnect pending.
                    mainHandler.removeCallbacks(reconnectTask);
                    mainHandler.postDelayed(reconnectTask, RECONNECT_DELAY);
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            Log.e(TAG, "onError " + ex);
        }
    }
}
