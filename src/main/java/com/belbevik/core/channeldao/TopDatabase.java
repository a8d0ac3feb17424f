/*
 * Room database with the single TopCacheData table. It is stored in the file "topcache" and
 * reached through one lazily built instance.
 */
package com.belbevik.core.channeldao;

import androidx.room.Database;
import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseDatabase;

/**
 * 新闻列表缓存数据库
 */
@Database(entities = {TopCacheData.class}, version = 1, exportSchema = false)
public abstract class TopDatabase extends BaseDatabase {

    private static final String DATA = "topcache";

    // volatile, so the double-checked lock never hands out a half-built database.
    private static volatile TopDatabase instance;

    /**
     * Built once; main-thread queries are allowed so a list can show its cache at once.
     */
    public static TopDatabase getInstance() {
        if (instance == null) {
            synchronized (TopDatabase.class) {
                // Checked again under the lock, so two threads racing past the first check build
                // only one database.
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), TopDatabase.class, DATA)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract TopCacheDao topCacheDao();
}
