package com.belbevik.core.channeldao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * 新闻列表缓存的读写
 */
@Dao
public interface TopCacheDao {

    /**
     * A cache row for the same param is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TopCacheData data);

    /**
     * null when nothing is cached for param
     */
    @Query("SELECT * FROM TopCacheData WHERE param = :param LIMIT 1")
    TopCacheData findTopCacheDataByParam(String param);
}
