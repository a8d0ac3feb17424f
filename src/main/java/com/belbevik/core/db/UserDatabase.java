package com.belbevik.core.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;

import java.util.List;

/**
 * 用户数据库: the logged-in user and the browse history.
 */
@Database(entities = {UserEntity.class, BrowseRecordEntity.class}, version = 1, exportSchema = false)
@TypeConverters(UserDatabase.StringListConverter.class)
public abstract class UserDatabase extends BaseDatabase {

    private static final String DATA = "userdata";

    private static volatile UserDatabase instance;

    /**
     * Built once on the application context. Main-thread queries are allowed because the user is
     * read from the UI thread.
     */
    public static UserDatabase getInstance() {
        if (instance == null) {
            synchronized (UserDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(BaseApp.getAppContext(), UserDatabase.class, DATA)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract UserDao getUserDao();

    public abstract RecordDao getRecordDao();

    /**
     * Stores a string list (the user's menu) as a JSON array.
     */
    public static class StringListConverter {

        private final Gson gson = new Gson();

        @TypeConverter
        public String listToString(List<String> list) {
            return list == null ? null : gson.toJson(list);
        }

        @TypeConverter
        public List<String> stringToList(String json) {
            return json == null ? null : gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
    }
}
