/*
 * Provides one process-wide Room database holding ChannelData at schema version 4. It is built
 * lazily from the application context, and channelDao() is the entry point to its queries.
 */
package com.belbevik.core.channeldao;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseDatabase;

@Database(entities = {ChannelData.class}, version = 4)
public abstract class AppDatabase extends BaseDatabase {

    private static volatile AppDatabase instance;

    // 获取唯一实例对象
    public static AppDatabase getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the inner check stops two threads that both saw null from building two
        // databases.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // If the registered migrations cannot reach version 4, Room drops and
                    // recreates the tables, losing stored channels. Queries are also permitted on
                    // the UI thread.
                    instance = Room.databaseBuilder(Utils.getApp(), AppDatabase.class, "database-name")
                            .addMigrations(new Migration(1, 2) {
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {
                                    database.execSQL("alter table ChannelData add column lock INTEGER NOT NULL DEFAULT 0");
                                }
                            })
                            .addMigrations(new Migration(3,4) {
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {
                                    database.execSQL("alter table ChannelData add column configure TEXT");

                                    database.execSQL("alter table ChannelData add column image TEXT");

                                    database.execSQL("alter table ChannelData add column imageWidth INTEGER NOT NULL DEFAULT 0");
                                }
                            })
                            .fallbackToDestructiveMigration()// 迁移失败，就删表重创
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    // 传入 “@Dao”注解 的 Dao抽象类实例
    public abstract ChannelDao channelDao();
}
