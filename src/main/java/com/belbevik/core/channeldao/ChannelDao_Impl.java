/*
 * Stores and loads ChannelData objects in the ChannelData SQLite table through Room. The
 * constructor builds three statement adapters once: insert-or-replace, delete by id, and update by
 * id. Each write method runs its adapter inside one transaction. Each read method binds at most
 * one argument, runs the query, looks up column positions by name, and rebuilds every row with the
 * (position, catename) constructor followed by setters. The configure and children fields pass
 * through the same two converter instances when written and when read, so the string form one side
 * produces is what the other side parses.
 */
package com.belbevik.core.channeldao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belbevik.core.base.BaseObjDataConvert;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ChannelDao_Impl implements ChannelDao {
  /**
   * The same database instance is handed to every adapter, so writes and reads share its
   * connection pool and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Compiled lazily by Room from createQuery and reused for each inserted object; bind fills all
   * eleven placeholders per object.
   */
  private final EntityInsertionAdapter<ChannelData> __insertionAdapterOfChannelData;

  /**
   * Only the id of the passed object matters for deletion; every other field is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ChannelData> __deletionAdapterOfChannelData;

  /**
   * Binds eleven new column values plus the id again as the WHERE key, twelve placeholders in all.
   */
  private final EntityDeletionOrUpdateAdapter<ChannelData> __updateAdapterOfChannelData;

  /**
   * One converter instance serves both directions: convert when binding configure, revert when
   * reading it back.
   */
  private final BaseObjDataConvert __baseObjDataConvert = new BaseObjDataConvert();

  /**
   * Turns the children list into a single string column and back; the string format is whatever
   * this converter defines.
   */
  private final ChildrenTypeConvert __childrenTypeConvert = new ChildrenTypeConvert();

  /**
   * The adapters are anonymous subclasses that capture __db, so the DAO must be built with the
   * database it will write to.
   */
  public ChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelData = new EntityInsertionAdapter<ChannelData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: position is 1, catename 2, id 3, up
        // to children 11. Reordering one side without the other stores values in the wrong
        // columns. OR REPLACE means a row that hits a unique constraint replaces the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `ChannelData` (`position`,`catename`,`id`,`isLike`,`type`,`param`,`image`,`imageWidth`,`lock`,`configure`,`children`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelData value) {
        // Primitive int fields are bound directly with no null check, because they cannot be null.
        stmt.bindLong(1, value.getPosition());
        // Each nullable String field binds SQL NULL when absent, since bindString does not take a
        // null value.
        if (value.getCatename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCatename());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        final int _tmp;
        // The boolean is stored as the integer 1 or 0. The read paths treat any nonzero value as
        // true.
        _tmp = value.isLike() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getParam() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParam());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
        stmt.bindLong(8, value.getImageWidth());
        stmt.bindLong(9, value.getLock());
        // The converter decides the stored text for configure. If it returns null, the column gets
        // SQL NULL rather than a string.
        final String _tmp_1 = __baseObjDataConvert.convert(value.getConfigure());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        // When the serialized children list is null, column 11 is stored as NULL.
        final String _tmp_2 = __childrenTypeConvert.someObjectListToString(value.getChildren());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfChannelData = new EntityDeletionOrUpdateAdapter<ChannelData>(__db) {
      @Override
      public String createQuery() {
        // Because the key is compared with =, a null id binds NULL. In SQL, NULL = NULL is never
        // true, so nothing is deleted.
        return "DELETE FROM `ChannelData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfChannelData = new EntityDeletionOrUpdateAdapter<ChannelData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement with an error instead of
        // replacing rows. An object whose id matches no row changes nothing and is not inserted.
        return "UPDATE OR ABORT `ChannelData` SET `position` = ?,`catename` = ?,`id` = ?,`isLike` = ?,`type` = ?,`param` = ?,`image` = ?,`imageWidth` = ?,`lock` = ?,`configure` = ?,`children` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelData value) {
        stmt.bindLong(1, value.getPosition());
        if (value.getCatename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCatename());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          // The id is written back to itself. Since the WHERE clause matches on the same id, an
          // update can never move a row to a new id.
          stmt.bindString(3, value.getId());
        }
        final int _tmp;
        _tmp = value.isLike() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getParam() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParam());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
        stmt.bindLong(8, value.getImageWidth());
        stmt.bindLong(9, value.getLock());
        final String _tmp_1 = __baseObjDataConvert.convert(value.getConfigure());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2 = __childrenTypeConvert.someObjectListToString(value.getChildren());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        // Placeholder 12 is the WHERE key and repeats the id bound at index 3.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getId());
        }
      }
    };
  }

  @Override
  public void insertAll(final ChannelData... datas) {
    // Room's guard, run before the blocking transaction starts; it refuses to run this blocking
    // call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelData.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only when marked successful; otherwise it rolls back,
      // and the exception still propagates.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChannelData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChannelData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upDate(final ChannelData... datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChannelData.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChannelData> getAll() {
    final String _sql = "SELECT * FROM ChannelData ORDER BY position";
    // Acquires a query object from Room's pool, sized for zero arguments; it must be released in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once per query rather than per row. A missing column
      // throws instead of silently reading the wrong index.
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfConfigure = CursorUtil.getColumnIndexOrThrow(_cursor, "configure");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      // The list is presized from the cursor's row count, so filling it does not reallocate.
      final List<ChannelData> _result = new ArrayList<ChannelData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelData _item;
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        // position and catename go through the constructor and every other field through setters,
        // so ChannelData must keep both that constructor and those setters.
        _item = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpLike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLike);
        // For example, a stored 2 reads back as true, and 0 as false.
        _tmpLike = _tmp != 0;
        _item.setLike(_tmpLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _item.setParam(_tmpParam);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final int _tmpImageWidth;
        _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
        _item.setImageWidth(_tmpImageWidth);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _item.setLock(_tmpLock);
        final String _tmpConfigure;
        _tmpConfigure = _cursor.getString(_cursorIndexOfConfigure);
        // The reverse of the convert call used when binding, applied to the raw column text, which
        // may be null.
        _item.setConfigure(__baseObjDataConvert.revert(_tmpConfigure));
        final String _tmpChildren;
        _tmpChildren = _cursor.getString(_cursorIndexOfChildren);
        // Rebuilds the children list from the string written by someObjectListToString.
        _item.setChildren(__childrenTypeConvert.stringToSomeObjectList(_tmpChildren));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when a converter or
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelData findChannelById(String id) {
    final String _sql = "SELECT * from ChannelData where id = ? LIMIT 1";
    // One bind slot for the id; argument indexes in SQLite start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfConfigure = CursorUtil.getColumnIndexOrThrow(_cursor, "configure");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final ChannelData _result;
      // moveToFirst is false on an empty result, which is the path that yields null.
      if(_cursor.moveToFirst()) {
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        _result = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpLike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLike);
        _tmpLike = _tmp != 0;
        _result.setLike(_tmpLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _result.setParam(_tmpParam);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final int _tmpImageWidth;
        _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
        _result.setImageWidth(_tmpImageWidth);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _result.setLock(_tmpLock);
        final String _tmpConfigure;
        _tmpConfigure = _cursor.getString(_cursorIndexOfConfigure);
        _result.setConfigure(__baseObjDataConvert.revert(_tmpConfigure));
        final String _tmpChildren;
        _tmpChildren = _cursor.getString(_cursorIndexOfChildren);
        _result.setChildren(__childrenTypeConvert.stringToSomeObjectList(_tmpChildren));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelData findChannelByName(String name) {
    final String _sql = "SELECT * from ChannelData where catename = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, which no row can equal, so the method returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfConfigure = CursorUtil.getColumnIndexOrThrow(_cursor, "configure");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final ChannelData _result;
      if(_cursor.moveToFirst()) {
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        _result = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpLike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLike);
        _tmpLike = _tmp != 0;
        _result.setLike(_tmpLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _result.setParam(_tmpParam);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final int _tmpImageWidth;
        _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
        _result.setImageWidth(_tmpImageWidth);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _result.setLock(_tmpLock);
        final String _tmpConfigure;
        _tmpConfigure = _cursor.getString(_cursorIndexOfConfigure);
        _result.setConfigure(__baseObjDataConvert.revert(_tmpConfigure));
        final String _tmpChildren;
        _tmpChildren = _cursor.getString(_cursorIndexOfChildren);
        _result.setChildren(__childrenTypeConvert.stringToSomeObjectList(_tmpChildren));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelData> loadAllIsLike(boolean isLike) {
    final String _sql = "SELECT * FROM ChannelData WHERE isLike IN (?) ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // true binds 1 and false binds 0. The write adapters store only 1 or 0, so every stored row
    // matches exactly one of the two calls.
    _tmp = isLike ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfConfigure = CursorUtil.getColumnIndexOrThrow(_cursor, "configure");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final List<ChannelData> _result = new ArrayList<ChannelData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelData _item;
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        _item = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpLike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLike);
        // This temporary is named _tmp_1 because _tmp above already holds the bound argument.
        _tmpLike = _tmp_1 != 0;
        _item.setLike(_tmpLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _item.setParam(_tmpParam);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final int _tmpImageWidth;
        _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
        _item.setImageWidth(_tmpImageWidth);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _item.setLock(_tmpLock);
        final String _tmpConfigure;
        _tmpConfigure = _cursor.getString(_cursorIndexOfConfigure);
        _item.setConfigure(__baseObjDataConvert.revert(_tmpConfigure));
        final String _tmpChildren;
        _tmpChildren = _cursor.getString(_cursorIndexOfChildren);
        _item.setChildren(__childrenTypeConvert.stringToSomeObjectList(_tmpChildren));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelData> loadAllIsLock(boolean isLock) {
    final String _sql = "SELECT * FROM ChannelData WHERE lock IN (?) ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean argument becomes 1 or 0 before binding, the same mapping used for isLike.
    _tmp = isLock ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfConfigure = CursorUtil.getColumnIndexOrThrow(_cursor, "configure");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final List<ChannelData> _result = new ArrayList<ChannelData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelData _item;
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        _item = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpLike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLike);
        _tmpLike = _tmp_1 != 0;
        _item.setLike(_tmpLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _item.setParam(_tmpParam);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final int _tmpImageWidth;
        _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
        _item.setImageWidth(_tmpImageWidth);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        // lock is read back as the raw integer, not as a boolean, so the value set from getLock
        // comes back unchanged.
        _item.setLock(_tmpLock);
        final String _tmpConfigure;
        _tmpConfigure = _cursor.getString(_cursorIndexOfConfigure);
        _item.setConfigure(__baseObjDataConvert.revert(_tmpConfigure));
        final String _tmpChildren;
        _tmpChildren = _cursor.getString(_cursorIndexOfChildren);
        _item.setChildren(__childrenTypeConvert.stringToSomeObjectList(_tmpChildren));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelData findChannelByType(String type) {
    final String _sql = "SELECT * from ChannelData where type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL and can never match, so the method returns null in that case.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfConfigure = CursorUtil.getColumnIndexOrThrow(_cursor, "configure");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final ChannelData _result;
      // The row is rebuilt field by field exactly as in the other lookups; a change to the column
      // set must be repeated in every read method.
      if(_cursor.moveToFirst()) {
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpCatename;
        _tmpCatename = _cursor.getString(_cursorIndexOfCatename);
        _result = new ChannelData(_tmpPosition,_tmpCatename);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpLike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLike);
        _tmpLike = _tmp != 0;
        _result.setLike(_tmpLike);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        _result.setParam(_tmpParam);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final int _tmpImageWidth;
        _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
        _result.setImageWidth(_tmpImageWidth);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _result.setLock(_tmpLock);
        final String _tmpConfigure;
        _tmpConfigure = _cursor.getString(_cursorIndexOfConfigure);
        _result.setConfigure(__baseObjDataConvert.revert(_tmpConfigure));
        final String _tmpChildren;
        _tmpChildren = _cursor.getString(_cursorIndexOfChildren);
        _result.setChildren(__childrenTypeConvert.stringToSomeObjectList(_tmpChildren));
      } else {
        // An empty cursor leaves the result null, which the caller must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
