package com.belbevik.core.base;

import androidx.room.RoomDatabase;

/**
 * 数据库基类 for the app's Room databases.
 */
public abstract class BaseDatabase extends RoomDatabase {
}
