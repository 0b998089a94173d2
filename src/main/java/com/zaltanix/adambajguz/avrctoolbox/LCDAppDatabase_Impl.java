/*
 * Implements LCDAppDatabase for Room. When the database is initialised, Room calls
 * createOpenHelper and createInvalidationTracker. The open callback creates, drops or validates
 * the LCDCharacterElement table, and on open it stores the connection and starts invalidation
 * tracking before registered callbacks run. The class also empties the table in bulk and lazily
 * creates the single DAO instance shared by all callers.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class LCDAppDatabase_Impl extends LCDAppDatabase {
  /**
   * Declared volatile so the unlocked fast-path read in elementDao sees a fully built DAO.
   */
  private volatile LCDElementDao _lCDElementDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version; RoomOpenHelper checks the hash stored in
    // room_master_table against the strings passed after this delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror the entity: id autoincrements, name is nullable TEXT, and every row value
        // is a NOT NULL INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LCDCharacterElement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `row1` INTEGER NOT NULL, `row2` INTEGER NOT NULL, `row3` INTEGER NOT NULL, `row4` INTEGER NOT NULL, `row5` INTEGER NOT NULL, `row6` INTEGER NOT NULL, `row7` INTEGER NOT NULL, `row8` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE at a fixed id keeps a single identity row, overwritten rather than
        // duplicated whenever the tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b19225e41fa92bad0831466d90800334\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `LCDCharacterElement`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added through the database builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored for RoomDatabase and invalidation tracking is set up on it
        // before any registered onOpen callback sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout: each column with its type, not-null flag and primary-key position (1
        // for id, 0 for the rest), with no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsLCDCharacterElement = new HashMap<String, TableInfo.Column>(10);
        _columnsLCDCharacterElement.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLCDCharacterElement.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLCDCharacterElement.put("row1", new TableInfo.Column("row1", "INTEGER", true, 0));
        _columnsLCDCharacterElement.put("row2", new TableInfo.Column("row2", "INTEGER", true, 0));
        _columnsLCDCharacterElement.put("row3", new TableInfo.Column("row3", "INTEGER", true, 0));
        _columnsLCDCharacterElement.put("row4", new TableInfo.Column("row4", "INTEGER", true, 0));
        _columnsLCDCharacterElement.put("row5", new TableInfo.Column("row5", "INTEGER", true, 0));
        _columnsLCDCharacterElement.put("row6", new TableInfo.Column("row6", "INTEGER", true, 0));
        _columnsLCDCharacterElement.put("row7", new TableInfo.Column("row7", "INTEGER", true, 0));
        _columnsLCDCharacterElement.put("row8", new TableInfo.Column("row8", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLCDCharacterElement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLCDCharacterElement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLCDCharacterElement = new TableInfo("LCDCharacterElement", _columnsLCDCharacterElement, _foreignKeysLCDCharacterElement, _indicesLCDCharacterElement);
        final TableInfo _existingLCDCharacterElement = TableInfo.read(_db, "LCDCharacterElement");
        // Any difference from the file's real layout after a migration, such as row3 stored as
        // TEXT or name marked NOT NULL, throws with both layouts in the message.
        if (! _infoLCDCharacterElement.equals(_existingLCDCharacterElement)) {
          throw new IllegalStateException("Migration didn't properly handle LCDCharacterElement(com.zaltanix.adambajguz.avrctoolbox.LCDCharacterElement).\n"
                  + " Expected:\n" + _infoLCDCharacterElement + "\n"
                  + " Found:\n" + _existingLCDCharacterElement);
        }
      }
    }, "b19225e41fa92bad0831466d90800334", "5405655cad42e90f0726e8e8ab5c20a4");
    // The helper opens the file named in the configuration and routes its lifecycle events through
    // the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to LCDCharacterElement are tracked, so observers of that table can be told when it
    // changes.
    return new InvalidationTracker(this, "LCDCharacterElement");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs in a transaction and commits only if setTransactionSuccessful is reached.
      _db.execSQL("DELETE FROM `LCDCharacterElement`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the full WAL checkpoint happens even when the delete threw.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an enclosing transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LCDElementDao elementDao() {
    // Double-checked locking: the first caller builds the DAO under the lock, and later callers
    // return it without locking.
    if (_lCDElementDao != null) {
      return _lCDElementDao;
    } else {
      synchronized(this) {
        if(_lCDElementDao == null) {
          _lCDElementDao = new LCDElementDao_Impl(this);
        }
        return _lCDElementDao;
      }
    }
  }
}
