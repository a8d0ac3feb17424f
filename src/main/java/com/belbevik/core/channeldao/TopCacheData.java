package com.belbevik.core.channeldao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 新闻列表缓存: the last list response of a channel, keyed by the channel param.
 */
@Entity
public class TopCacheData {

    /**
     * 栏目 param
     */
    @PrimaryKey
    @NonNull
    private String param;

    /**
     * 列表返回的 JSON (with the items under "infos")
     */
    private String body;

    public TopCacheData(@NonNull String param, String body) {
        this.param = param;
        this.body = body;
    }

    @NonNull
    public String getParam() {
        return param;
    }

    public String getBody() {
        return body;
    }
}
