package com.belbevik.search.histroydao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 搜索历史: one searched keyword, kept once with the time it was last searched.
 */
@Entity
public class HistoryData {

    @PrimaryKey
    @NonNull
    private String keyword;

    /**
     * 最近一次搜索的时间 (毫秒)
     */
    private long time;

    public HistoryData(@NonNull String keyword, long time) {
        this.keyword = keyword;
        this.time = time;
    }

    @NonNull
    public String getKeyword() {
        return keyword;
    }

    public long getTime() {
        return time;
    }
}
