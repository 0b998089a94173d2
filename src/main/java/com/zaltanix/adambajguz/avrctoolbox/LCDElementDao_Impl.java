/*
 * Implements LCDElementDao on a RoomDatabase. Inserts go through an insertion adapter, while
 * update and delete use shared prepared statements that are acquired, bound, run in a transaction
 * and released. Reads use pooled RoomSQLiteQuery objects, and each cursor row is mapped to an
 * LCDCharacterElement. A write commits only when setTransactionSuccessful is reached, so an
 * exception rolls it back. Column indices are looked up by name once per query, so the mapping
 * does not depend on the column order of SELECT *.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LCDElementDao_Impl implements LCDElementDao {
  /**
   * Every transaction and query in this class runs through this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLCDCharacterElement;

  /**
   * A SharedSQLiteStatement reuses one compiled statement while it is free: acquire hands it out
   * and release returns it for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteElement;

  public LCDElementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLCDCharacterElement = new EntityInsertionAdapter<LCDCharacterElement>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new element gets the next autoincremented
        // id, while a nonzero id is inserted as given and aborts if it already exists.
        return "INSERT OR ABORT INTO `LCDCharacterElement`(`id`,`name`,`row1`,`row2`,`row3`,`row4`,`row5`,`row6`,`row7`,`row8`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LCDCharacterElement value) {
        // Binding order follows the column list: index 1 is id, 2 is name, and 3 to 10 are row1 to
        // row8.
        stmt.bindLong(1, value.getId());
        // A null name is bound as SQL NULL, which the nullable name column accepts.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // bindLong sign-extends the byte, so a row of -128 is stored as -128, not 128.
        stmt.bindLong(3, value.getRow1());
        stmt.bindLong(4, value.getRow2());
        stmt.bindLong(5, value.getRow3());
        stmt.bindLong(6, value.getRow4());
        stmt.bindLong(7, value.getRow5());
        stmt.bindLong(8, value.getRow6());
        stmt.bindLong(9, value.getRow7());
        stmt.bindLong(10, value.getRow8());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 9 take the new values and 10 takes the id, matching the bind order in
        // update.
        final String _query = "UPDATE LCDCharacterElement SET name = ?, row1 = ?, row2 = ?, row3 = ?, row4 = ?, row5 = ?, row6 = ?, row7 = ?, row8 = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteElement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LCDCharacterElement WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(LCDCharacterElement element) {
    __db.beginTransaction();
    try {
      // Returns the new row id; if the insert throws, endTransaction rolls back and the exception
      // propagates.
      long _result = __insertionAdapterOfLCDCharacterElement.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(LCDCharacterElement... element) {
    __db.beginTransaction();
    try {
      // All elements share one transaction, so one failing insert rolls back every row from the
      // same call.
      __insertionAdapterOfLCDCharacterElement.insert(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(long givenID, String setName, byte setRow1, byte setRow2, byte setRow3,
      byte setRow4, byte setRow5, byte setRow6, byte setRow7, byte setRow8) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the pool even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (setName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, setName);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, setRow1);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, setRow2);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, setRow3);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, setRow4);
      _argIndex = 6;
      _stmt.bindLong(_argIndex, setRow5);
      _argIndex = 7;
      _stmt.bindLong(_argIndex, setRow6);
      _argIndex = 8;
      _stmt.bindLong(_argIndex, setRow7);
      _argIndex = 9;
      _stmt.bindLong(_argIndex, setRow8);
      _argIndex = 10;
      // The id is bound last because it fills the WHERE placeholder.
      _stmt.bindLong(_argIndex, givenID);
      // The affected-row count is discarded, so an id that matches no row passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteElement(long ID) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteElement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Deleting an id that does not exist removes nothing and raises no error.
      _stmt.bindLong(_argIndex, ID);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteElement.release(_stmt);
    }
  }

  @Override
  public List<LCDCharacterElement> getAllElements() {
    final String _sql = "SELECT * FROM LCDCharacterElement ORDER BY name";
    // No placeholders, so the argument count is 0; the pooled query object goes back to the pool
    // in finally along with the closed cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRow1 = _cursor.getColumnIndexOrThrow("row1");
      final int _cursorIndexOfRow2 = _cursor.getColumnIndexOrThrow("row2");
      final int _cursorIndexOfRow3 = _cursor.getColumnIndexOrThrow("row3");
      final int _cursorIndexOfRow4 = _cursor.getColumnIndexOrThrow("row4");
      final int _cursorIndexOfRow5 = _cursor.getColumnIndexOrThrow("row5");
      final int _cursorIndexOfRow6 = _cursor.getColumnIndexOrThrow("row6");
      final int _cursorIndexOfRow7 = _cursor.getColumnIndexOrThrow("row7");
      final int _cursorIndexOfRow8 = _cursor.getColumnIndexOrThrow("row8");
      // The list is sized to the row count; an empty table gives an empty list, not null.
      final List<LCDCharacterElement> _result = new ArrayList<LCDCharacterElement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LCDCharacterElement _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        // The constructor fills default rows that the setters below replace with the stored
        // values.
        _item = new LCDCharacterElement(_tmpName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final byte _tmpRow1;
        // Each INTEGER is read as a short and narrowed to a byte, so a stored 200 comes back as
        // -56.
        _tmpRow1 = (byte)_cursor.getShort(_cursorIndexOfRow1);
        _item.setRow1(_tmpRow1);
        final byte _tmpRow2;
        _tmpRow2 = (byte)_cursor.getShort(_cursorIndexOfRow2);
        _item.setRow2(_tmpRow2);
        final byte _tmpRow3;
        _tmpRow3 = (byte)_cursor.getShort(_cursorIndexOfRow3);
        _item.setRow3(_tmpRow3);
        final byte _tmpRow4;
        _tmpRow4 = (byte)_cursor.getShort(_cursorIndexOfRow4);
        _item.setRow4(_tmpRow4);
        final byte _tmpRow5;
        _tmpRow5 = (byte)_cursor.getShort(_cursorIndexOfRow5);
        _item.setRow5(_tmpRow5);
        final byte _tmpRow6;
        _tmpRow6 = (byte)_cursor.getShort(_cursorIndexOfRow6);
        _item.setRow6(_tmpRow6);
        final byte _tmpRow7;
        _tmpRow7 = (byte)_cursor.getShort(_cursorIndexOfRow7);
        _item.setRow7(_tmpRow7);
        final byte _tmpRow8;
        _tmpRow8 = (byte)_cursor.getShort(_cursorIndexOfRow8);
        _item.setRow8(_tmpRow8);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LCDCharacterElement> getAllElementsWithName(String getName) {
    // The pattern is assembled in SQL from the bound text, so % or _ inside the argument act as
    // wildcards.
    final String _sql = "SELECT * FROM LCDCharacterElement WHERE name LIKE '%' || ? || '%' ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument makes the concatenated pattern NULL, so LIKE matches nothing and the list is
    // empty.
    if (getName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, getName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRow1 = _cursor.getColumnIndexOrThrow("row1");
      final int _cursorIndexOfRow2 = _cursor.getColumnIndexOrThrow("row2");
      final int _cursorIndexOfRow3 = _cursor.getColumnIndexOrThrow("row3");
      final int _cursorIndexOfRow4 = _cursor.getColumnIndexOrThrow("row4");
      final int _cursorIndexOfRow5 = _cursor.getColumnIndexOrThrow("row5");
      final int _cursorIndexOfRow6 = _cursor.getColumnIndexOrThrow("row6");
      final int _cursorIndexOfRow7 = _cursor.getColumnIndexOrThrow("row7");
      final int _cursorIndexOfRow8 = _cursor.getColumnIndexOrThrow("row8");
      // Rows are mapped the same way as in getAllElements.
      final List<LCDCharacterElement> _result = new ArrayList<LCDCharacterElement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LCDCharacterElement _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new LCDCharacterElement(_tmpName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final byte _tmpRow1;
        _tmpRow1 = (byte)_cursor.getShort(_cursorIndexOfRow1);
        _item.setRow1(_tmpRow1);
        final byte _tmpRow2;
        _tmpRow2 = (byte)_cursor.getShort(_cursorIndexOfRow2);
        _item.setRow2(_tmpRow2);
        final byte _tmpRow3;
        _tmpRow3 = (byte)_cursor.getShort(_cursorIndexOfRow3);
        _item.setRow3(_tmpRow3);
        final byte _tmpRow4;
        _tmpRow4 = (byte)_cursor.getShort(_cursorIndexOfRow4);
        _item.setRow4(_tmpRow4);
        final byte _tmpRow5;
        _tmpRow5 = (byte)_cursor.getShort(_cursorIndexOfRow5);
        _item.setRow5(_tmpRow5);
        final byte _tmpRow6;
        _tmpRow6 = (byte)_cursor.getShort(_cursorIndexOfRow6);
        _item.setRow6(_tmpRow6);
        final byte _tmpRow7;
        _tmpRow7 = (byte)_cursor.getShort(_cursorIndexOfRow7);
        _item.setRow7(_tmpRow7);
        final byte _tmpRow8;
        _tmpRow8 = (byte)_cursor.getShort(_cursorIndexOfRow8);
        _item.setRow8(_tmpRow8);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LCDCharacterElement getElementById(long ID) {
    final String _sql = "SELECT * FROM LCDCharacterElement WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRow1 = _cursor.getColumnIndexOrThrow("row1");
      final int _cursorIndexOfRow2 = _cursor.getColumnIndexOrThrow("row2");
      final int _cursorIndexOfRow3 = _cursor.getColumnIndexOrThrow("row3");
      final int _cursorIndexOfRow4 = _cursor.getColumnIndexOrThrow("row4");
      final int _cursorIndexOfRow5 = _cursor.getColumnIndexOrThrow("row5");
      final int _cursorIndexOfRow6 = _cursor.getColumnIndexOrThrow("row6");
      final int _cursorIndexOfRow7 = _cursor.getColumnIndexOrThrow("row7");
      final int _cursorIndexOfRow8 = _cursor.getColumnIndexOrThrow("row8");
      final LCDCharacterElement _result;
      // Only the first row is read; when no row has the id, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result = new LCDCharacterElement(_tmpName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final byte _tmpRow1;
        _tmpRow1 = (byte)_cursor.getShort(_cursorIndexOfRow1);
        _result.setRow1(_tmpRow1);
        final byte _tmpRow2;
        _tmpRow2 = (byte)_cursor.getShort(_cursorIndexOfRow2);
        _result.setRow2(_tmpRow2);
        final byte _tmpRow3;
        _tmpRow3 = (byte)_cursor.getShort(_cursorIndexOfRow3);
        _result.setRow3(_tmpRow3);
        final byte _tmpRow4;
        _tmpRow4 = (byte)_cursor.getShort(_cursorIndexOfRow4);
        _result.setRow4(_tmpRow4);
        final byte _tmpRow5;
        _tmpRow5 = (byte)_cursor.getShort(_cursorIndexOfRow5);
        _result.setRow5(_tmpRow5);
        final byte _tmpRow6;
        _tmpRow6 = (byte)_cursor.getShort(_cursorIndexOfRow6);
        _result.setRow6(_tmpRow6);
        final byte _tmpRow7;
        _tmpRow7 = (byte)_cursor.getShort(_cursorIndexOfRow7);
        _result.setRow7(_tmpRow7);
        final byte _tmpRow8;
        _tmpRow8 = (byte)_cursor.getShort(_cursorIndexOfRow8);
        _result.setRow8(_tmpRow8);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
