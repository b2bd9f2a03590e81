/*
 * Sets up a Room database over two tables, Employee and Punch, and hands out one data-access
 * object for each. createOpenHelper() wraps a schema delegate in a RoomOpenHelper and passes it to
 * the configured SQLite helper factory. The delegate creates, drops, checks and opens the schema.
 * The invalidation tracker watches the same two tables that the delegate creates. The open
 * connection is stored in mDatabase when the file opens, and each DAO is built lazily, at most
 * once per instance, under a lock on this object.
 */
package com.norvinia.time_and_attendance.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norvinia.time_and_attendance.data.employee.EmployeeDao;
import com.norvinia.time_and_attendance.data.employee.EmployeeDao_Impl;
import com.norvinia.time_and_attendance.data.punch.PunchDao;
import com.norvinia.time_and_attendance.data.punch.PunchDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Null until the first getEmployeeDao() call. It is volatile so that the unlocked read in that
   * getter sees an instance fully built inside the synchronized block.
   */
  private volatile EmployeeDao _employeeDao;

  /**
   * Same lazy, volatile pattern as _employeeDao, filled by getPunchDao().
   */
  private volatile PunchDao _punchDao;

  /**
   * Builds the helper that opens the file named config.name, with _openCallback attached as its
   * callback. The version number given to the delegate and the identity strings after it are what
   * RoomOpenHelper compares against the file it opens.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The first string passed after this callback equals the identity_hash written into
    // room_master_table in createAllTables(). Keep the two identical.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // RoomOpenHelper calls this when the file is new, before onCreate().
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already holds the table. Column names, types
        // and NOT NULL here must stay in step with the expected lists in validateMigration(), or it throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Employee` (`company_employee_id` TEXT NOT NULL, `company_id` INTEGER, `fname` TEXT, `lname` TEXT, `photo_required_from_mobile` INTEGER, `location_required_from_mobile` INTEGER, `job_list` TEXT, `job_capture` INTEGER, `break_list` TEXT, `break_capture` INTEGER, `faceid_image` TEXT, `faceid_image_data` TEXT, `max_work_segment` REAL, `max_break_segment` REAL, `able_to_do_punch` INTEGER, `able_to_view_schedule` INTEGER, `able_to_view_sheet` INTEGER, `able_to_view_timeoff` INTEGER, `last_break` TEXT, `last_break_id` TEXT, `last_job_name` TEXT, `last_job_id` TEXT, `last_job_path` TEXT, `last_punch_address` TEXT, `last_punch_latitude` REAL, `last_punch_longitude` REAL, `last_punch_timezone` TEXT, `last_punch_status` TEXT, `last_punch_time` INTEGER, `work_duration` INTEGER, `work_start_time` INTEGER, `last_work_duration` INTEGER, `last_work_start_time` INTEGER, `punch_faceid_image_data` TEXT, PRIMARY KEY(`company_employee_id`))");
        // uuid is the only NOT NULL column and has no default value. company_employee_id links to
        // no other table, which matches the empty foreign-key set in validateMigration().
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Punch` (`uuid` TEXT NOT NULL, `company_employee_id` TEXT, `break_id` TEXT, `gh_id` TEXT, `image` TEXT, `job_id` TEXT, `latitude` REAL, `longitude` REAL, `timezone` TEXT, `punch_time` INTEGER, `punch_type` TEXT, `sync_bln` INTEGER, PRIMARY KEY(`uuid`))");
        // The table holds the identity string that the helper checks on each open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so running this again
        // overwrites that row instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5dd0692497e929b55738afb00d6def25\")");
      }

      // Drops only the two entity tables. room_master_table is left in place, and
      // createAllTables() overwrites its row afterwards.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Employee`");
        _db.execSQL("DROP TABLE IF EXISTS `Punch`");
      }

      // Runs once, on a newly created file, after createAllTables() has built the tables.
      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        // the registered callbacks have no work to do on creation
        if (AppDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised and before the callbacks run, so
        // all of them see the open handle.
        AppDataBase_Impl.this.mDatabase = _db;
        // The tracker is set up on this same connection before any callback's onOpen can run a
        // query.
        AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDataBase_Impl.this.mCallbacks != null) {
          // Every entry in mCallbacks is cast to RoomDatabase.Callback, so an entry of any other type throws
          // ClassCastException here.
          for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Runs after a migration to compare the real schema with the one this code expects.
      @Override
      protected void validateMigration(final SupportSQLiteDatabase _db) {
        // Capacity 34 is the Employee column count. company_employee_id, the only NOT NULL
        // primary-key column in createAllTables(), is the only entry taking true and 1. Every other column takes
        // false and 0, as in the CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsEmployee = new HashMap<String, TableInfo.Column>(34);
        _columnsEmployee.put("company_employee_id", new TableInfo.Column("company_employee_id", "TEXT", true, 1));
        _columnsEmployee.put("company_id", new TableInfo.Column("company_id", "INTEGER", false, 0));
        _columnsEmployee.put("fname", new TableInfo.Column("fname", "TEXT", false, 0));
        _columnsEmployee.put("lname", new TableInfo.Column("lname", "TEXT", false, 0));
        _columnsEmployee.put("photo_required_from_mobile", new TableInfo.Column("photo_required_from_mobile", "INTEGER", false, 0));
        _columnsEmployee.put("location_required_from_mobile", new TableInfo.Column("location_required_from_mobile", "INTEGER", false, 0));
        _columnsEmployee.put("job_list", new TableInfo.Column("job_list", "TEXT", false, 0));
        _columnsEmployee.put("job_capture", new TableInfo.Column("job_capture", "INTEGER", false, 0));
        _columnsEmployee.put("break_list", new TableInfo.Column("break_list", "TEXT", false, 0));
        _columnsEmployee.put("break_capture", new TableInfo.Column("break_capture", "INTEGER", false, 0));
        _columnsEmployee.put("faceid_image", new TableInfo.Column("faceid_image", "TEXT", false, 0));
        _columnsEmployee.put("faceid_image_data", new TableInfo.Column("faceid_image_data", "TEXT", false, 0));
        _columnsEmployee.put("max_work_segment", new TableInfo.Column("max_work_segment", "REAL", false, 0));
        _columnsEmployee.put("max_break_segment", new TableInfo.Column("max_break_segment", "REAL", false, 0));
        _columnsEmployee.put("able_to_do_punch", new TableInfo.Column("able_to_do_punch", "INTEGER", false, 0));
        _columnsEmployee.put("able_to_view_schedule", new TableInfo.Column("able_to_view_schedule", "INTEGER", false, 0));
        _columnsEmployee.put("able_to_view_sheet", new TableInfo.Column("able_to_view_sheet", "INTEGER", false, 0));
        _columnsEmployee.put("able_to_view_timeoff", new TableInfo.Column("able_to_view_timeoff", "INTEGER", false, 0));
        _columnsEmployee.put("last_break", new TableInfo.Column("last_break", "TEXT", false, 0));
        _columnsEmployee.put("last_break_id", new TableInfo.Column("last_break_id", "TEXT", false, 0));
        _columnsEmployee.put("last_job_name", new TableInfo.Column("last_job_name", "TEXT", false, 0));
        _columnsEmployee.put("last_job_id", new TableInfo.Column("last_job_id", "TEXT", false, 0));
        _columnsEmployee.put("last_job_path", new TableInfo.Column("last_job_path", "TEXT", false, 0));
        _columnsEmployee.put("last_punch_address", new TableInfo.Column("last_punch_address", "TEXT", false, 0));
        _columnsEmployee.put("last_punch_latitude", new TableInfo.Column("last_punch_latitude", "REAL", false, 0));
        _columnsEmployee.put("last_punch_longitude", new TableInfo.Column("last_punch_longitude", "REAL", false, 0));
        _columnsEmployee.put("last_punch_timezone", new TableInfo.Column("last_punch_timezone", "TEXT", false, 0));
        _columnsEmployee.put("last_punch_status", new TableInfo.Column("last_punch_status", "TEXT", false, 0));
        _columnsEmployee.put("last_punch_time", new TableInfo.Column("last_punch_time", "INTEGER", false, 0));
        _columnsEmployee.put("work_duration", new TableInfo.Column("work_duration", "INTEGER", false, 0));
        _columnsEmployee.put("work_start_time", new TableInfo.Column("work_start_time", "INTEGER", false, 0));
        _columnsEmployee.put("last_work_duration", new TableInfo.Column("last_work_duration", "INTEGER", false, 0));
        _columnsEmployee.put("last_work_start_time", new TableInfo.Column("last_work_start_time", "INTEGER", false, 0));
        _columnsEmployee.put("punch_faceid_image_data", new TableInfo.Column("punch_faceid_image_data", "TEXT", false, 0));
        // Both sets are empty, so Employee must have no foreign keys or indices. Adding an index
        // to the table means adding a matching entry here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployee = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployee = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployee = new TableInfo("Employee", _columnsEmployee, _foreignKeysEmployee, _indicesEmployee);
        // Reads the live table's columns, foreign keys and indices from _db so they can be
        // compared with _infoEmployee.
        final TableInfo _existingEmployee = TableInfo.read(_db, "Employee");
        // Any difference between the expected table and the one read from _db throws
        // IllegalStateException, listing both layouts. Adding, renaming or retyping a column
        // therefore means editing createAllTables() and this list together.
        if (!_infoEmployee.equals(_existingEmployee)) {
          throw new IllegalStateException("Migration didn't properly handle Employee(com.norvinia.time_and_attendance.data.employee.Employee).\n"
                  + " Expected:\n" + _infoEmployee + "\n"
                  + " Found:\n" + _existingEmployee);
        }
        // The capacity of 12 is the Punch column count. uuid is the only primary-key, NOT NULL
        // column, so it is the only one given true and 1.
        final HashMap<String, TableInfo.Column> _columnsPunch = new HashMap<String, TableInfo.Column>(12);
        _columnsPunch.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1));
        _columnsPunch.put("company_employee_id", new TableInfo.Column("company_employee_id", "TEXT", false, 0));
        _columnsPunch.put("break_id", new TableInfo.Column("break_id", "TEXT", false, 0));
        _columnsPunch.put("gh_id", new TableInfo.Column("gh_id", "TEXT", false, 0));
        _columnsPunch.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsPunch.put("job_id", new TableInfo.Column("job_id", "TEXT", false, 0));
        _columnsPunch.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        _columnsPunch.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
        _columnsPunch.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0));
        _columnsPunch.put("punch_time", new TableInfo.Column("punch_time", "INTEGER", false, 0));
        _columnsPunch.put("punch_type", new TableInfo.Column("punch_type", "TEXT", false, 0));
        _columnsPunch.put("sync_bln", new TableInfo.Column("sync_bln", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPunch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPunch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPunch = new TableInfo("Punch", _columnsPunch, _foreignKeysPunch, _indicesPunch);
        final TableInfo _existingPunch = TableInfo.read(_db, "Punch");
        // A mismatch in Employee throws first, so Punch is compared only after Employee has
        // passed.
        if (!_infoPunch.equals(_existingPunch)) {
          throw new IllegalStateException("Migration didn't properly handle Punch(com.norvinia.time_and_attendance.data.punch.Punch).\n"
                  + " Expected:\n" + _infoPunch + "\n"
                  + " Found:\n" + _existingPunch);
        }
      }
    }, "5dd0692497e929b55738afb00d6def25", "bf98e76037594b11f1696a9bb6b75dda");
    // The configuration carries the application context, the file name and the open callback.
    // Those are all the helper factory receives.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory comes from config, so which SQLiteOpenHelper implementation is used is decided
    // there, not in this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Observers registered on either table name are notified when writes through this database
   * change that table.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the same two tables that createAllTables() creates.
    return new InvalidationTracker(this, "Employee","Punch");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database is configured to allow that.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so both tables are emptied or, if either statement
      // throws, neither is. The table definitions and room_master_table are left in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Employee`");
      _db.execSQL("DELETE FROM `Punch`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even on failure. Without the setTransactionSuccessful() call, the deletes are rolled
      // back.
      super.endTransaction();
    }
  }

  /**
   * Double-checked locking. The first null test avoids taking the lock once the DAO exists. The
   * second test, inside the lock, stops two threads that both saw null from each building an
   * EmployeeDao_Impl.
   */
  @Override
  public EmployeeDao getEmployeeDao() {
    if (_employeeDao != null) {
      return _employeeDao;
    } else {
      synchronized(this) {
        if(_employeeDao == null) {
          _employeeDao = new EmployeeDao_Impl(this);
        }
        return _employeeDao;
      }
    }
  }

  /**
   * Same double-checked, lazy creation as getEmployeeDao(), using the same lock on this object.
   */
  @Override
  public PunchDao getPunchDao() {
    if (_punchDao != null) {
      return _punchDao;
    } else {
      synchronized(this) {
        if(_punchDao == null) {
          _punchDao = new PunchDaoImpl(this);
        }
        return _punchDao;
      }
    }
  }
}
