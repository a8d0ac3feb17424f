/*
 * Room database with one table of HistoryData rows, opened lazily as a single process-wide
 * instance through getInstance() on the application context from Utils.getApp(). The schema is
 * version 2 and is not exported. Callers reach the rows only through the generated HistoryDao.
 */
package com.belbevik.search.histroydao;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseDatabase;

/**
* @describe 数据库Database
*/
@Database(entities = {HistoryData.class}, version = 2, exportSchema = false)
public abstract class HistoryDatabase extends BaseDatabase {

    // The field is volatile so the unlocked null check in getInstance() never sees a half-built
    // database.
    private static volatile HistoryDatabase instance;
    private static final String DATA = "historydata";

    public static HistoryDatabase getInstance() {

        if (instance == null) {
            synchronized (HistoryDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), HistoryDatabase.class, DATA)
                            .addMigrations(new Migration(1, 2) {
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {

                                }
                            })
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract HistoryDao getHistoryDao();
}
