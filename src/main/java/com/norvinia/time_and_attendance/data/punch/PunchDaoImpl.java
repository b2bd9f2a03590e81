/*
 * Writes Punch rows through the RoomDatabase passed to the constructor. insert() binds every field
 * of a Punch into an INSERT OR REPLACE and returns the new row id. update() sets gh_id and marks
 * sync_bln as 1 for one uuid. Each write runs in its own transaction on that database, and the
 * update statement is compiled once and reused through acquire and release.
 */
package com.norvinia.time_and_attendance.data.punch;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PunchDaoImpl implements PunchDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Punch> insertionAdapter;

  private final SharedSQLiteStatement updateStatement;

  public PunchDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Because of OR REPLACE, inserting a punch whose uuid already exists replaces the whole stored
    // row instead of failing.
    this.insertionAdapter = new EntityInsertionAdapter<Punch>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Punch`(`uuid`,`company_employee_id`,`break_id`,`gh_id`,`image`,`job_id`,`latitude`,`longitude`,`timezone`,`punch_time`,`punch_type`,`sync_bln`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the fields to placeholders 1 to 12 in the column order of createQuery(), and null
      // fields become SQL NULL. A null uuid still fails: the column is NOT NULL with no default,
      // so SQLite aborts the REPLACE.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Punch value) {
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        if (value.getCompany_employee_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCompany_employee_id());
        }
        if (value.getBreak_id() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBreak_id());
        }
        if (value.getGhId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getGhId());
        }
        if (value.getImage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getImage());
        }
        if (value.getJob_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getJob_id());
        }
        if (value.getLatitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getLongitude());
        }
        if (value.getTimezone() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getTimezone());
        }
        if (value.getPunch_time() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getPunch_time());
        }
        if (value.getPunch_type() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getPunch_type());
        }
        // The Boolean sync_bln is stored as 1 or 0, or as NULL when absent. For example, TRUE
        // becomes 1, the same value that update() writes.
        final Integer _tmp;
        if (value.getSync_bln() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSync_bln() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
      }
    };
    // A shared statement is compiled once and handed out by acquire(), so repeated updates do not
    // prepare the SQL again.
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so punch refers to the Punch table.
        final String _query = "UPDATE punch SET gh_id = ?, sync_bln = 1 WHERE uuid = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the SQLite rowid of the written row, not its uuid. When OR REPLACE removes an old row,
   * the replacement gets a new rowid.
   */
  @Override
  public long insert(final Punch punch) {
    // setTransactionSuccessful() is reached only when insertAndReturnId returns without throwing.
    // endTransaction() runs in finally
    // either way.
    database.beginTransaction();
    try {
      final long _result = insertionAdapter.insertAndReturnId(punch);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final String uuid, final String ghId) {
    // The statement is acquired before the transaction starts, and the finally block releases it
    // after the transaction ends, even if binding or execution throws.
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    database.beginTransaction();
    try {
      // The parameters are bound in SQL order: ghId goes to the first placeholder and uuid to the
      // second, the reverse of the method's argument order. A null uuid makes the test uuid =
      // NULL, which matches no row.
      if (ghId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, ghId);
      }
      if (uuid == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, uuid);
      }
      // The count of changed rows is discarded, so an unknown uuid changes nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatement.release(_stmt);
    }
  }
}
