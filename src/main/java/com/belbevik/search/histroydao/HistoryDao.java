package com.belbevik.search.histroydao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 搜索历史的读写
 */
@Dao
public interface HistoryDao {

    /**
     * Searching a keyword again replaces its row, which moves it to the top.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryData data);

    /**
     * 最近搜索的在前
     */
    @Query("SELECT * FROM HistoryData ORDER BY time DESC LIMIT :limit")
    List<HistoryData> getHistory(int limit);

    @Query("DELETE FROM HistoryData")
    void deleteAll();
}
