package com.belbevik.core.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.belbevik.core.entity.BrowseRecordEntity;

import java.util.List;

/**
 * 浏览记录的读写
 */
@Dao
public interface RecordDao {

    /**
     * Every visit adds a row; the id is generated.
     */
    @Insert
    void insert(BrowseRecordEntity entity);

    /**
     * 全部浏览记录, the latest visit first
     */
    @Query("SELECT * FROM browse_record ORDER BY browse_time DESC")
    List<BrowseRecordEntity> query();

    /**
     * Rows are matched by id.
     */
    @Delete
    void delete(List<BrowseRecordEntity> entities);
}
