package com.belbevik.core.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belbevik.core.entity.UserEntity;

/**
 * 登录用户的读写. The table is meant to hold one row: callers delete the old user before
 * inserting the new one.
 */
@Dao
public interface UserDao {

    /**
     * A row with the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(UserEntity... users);

    /**
     * Matched by id; an unknown id changes nothing.
     */
    @Update
    void updateUser(UserEntity user);

    @Delete
    void delete(UserEntity user);

    /**
     * 当前用户, or null when nobody is logged in
     */
    @Query("SELECT * FROM user LIMIT 1")
    UserEntity queryUser();

    @Query("DELETE FROM user")
    void deleteAll();
}
