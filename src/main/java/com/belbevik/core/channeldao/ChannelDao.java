package com.belbevik.core.channeldao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 栏目的读写. Lists come back in position order.
 */
@Dao
public interface ChannelDao {

    /**
     * A channel whose id is already stored replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ChannelData... datas);

    /**
     * Matched by id.
     */
    @Delete
    void delete(ChannelData data);

    /**
     * Matched by id.
     */
    @Update
    void upDate(ChannelData... datas);

    @Query("SELECT * FROM ChannelData ORDER BY position")
    List<ChannelData> getAll();

    @Query("SELECT * from ChannelData where id = :id LIMIT 1")
    ChannelData findChannelById(String id);

    @Query("SELECT * from ChannelData where catename = :name LIMIT 1")
    ChannelData findChannelByName(String name);

    /**
     * 我的栏目 (true) or the other channels (false)
     */
    @Query("SELECT * FROM ChannelData WHERE isLike IN (:isLike) ORDER BY position")
    List<ChannelData> loadAllIsLike(boolean isLike);

    /**
     * 固定栏目 (true, lock 1) or the movable ones (false, lock 0)
     */
    @Query("SELECT * FROM ChannelData WHERE lock IN (:isLock) ORDER BY position")
    List<ChannelData> loadAllIsLock(boolean isLock);

    @Query("SELECT * from ChannelData where type = :type LIMIT 1")
    ChannelData findChannelByType(String type);
}
