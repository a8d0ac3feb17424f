package com.belbevik.core.player.liveshop;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.util.AppCallUtil;

/**
 * 打开直播间的商品：the goods link goes to AppCallUtil, which asks once before leaving the app and
 * opens a WeChat mini program when the goods has a mini-program id, an app or the browser
 * otherwise.
 */
public class ShopJump {

    private ShopJump() {
    }

    /**
     * The link is read from the goods' JSON form, keys "url" and "openid". ShoppingBean keeps
     * only name, price and pic so far, so until it gets those fields there is no link and a tap
     * does nothing.
     */
    public static void jumpTo(ShoppingBean shoppingBean, Context context) {
        if (shoppingBean == null || context == null) {
            return;
        }
        JsonObject goods = new Gson().toJsonTree(shoppingBean).getAsJsonObject();
        String url = stringOf(goods, "url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppCallUtil.newInstance(context).call(stringOf(goods, "openid"), url);
    }

    private static String stringOf(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
