package com.norvinia.time_and_attendance.data.database;

import androidx.j.f;
import androidx.j.h;

import com.norvinia.time_and_attendance.data.employee.EmployeeDao;
import com.norvinia.time_and_attendance.data.employee.EmployeeDao_Impl;
import com.norvinia.time_and_attendance.data.punch.PunchDao;
import com.norvinia.time_and_attendance.data.punch.PunchDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Builds the open helper for the Employee and Punch tables. It also hands out one DAO of each kind
 * per database object.
 */
public final class AppDataBase_Impl extends AppDataBase {
  private volatile EmployeeDao _employeeDao;

  private volatile PunchDao _punchDao;

  @Override
  public androidx.k.a.c_2 b(final androidx.j.a_2 config) {
    // The first string passed after this callback equals the identity_hash written into
    // room_master_table in b(). Keep the two identical.
    final h _openCallback = new h(config, new h.a_2(1) {
      @Override
      public void b(final androidx.k.a.b_2 _db) {
        // IF NOT EXISTS lets this run on a file that already holds the table. Column names, types
        // and NOT NULL here must stay in step with the expected lists in d(), or d() throws.
        _db.c("CREATE TABLE IF NOT EXISTS `Employee` (`company_employee_id` TEXT NOT NULL, `company_id` INTEGER, `fname` TEXT, `lname` TEXT, `photo_required_from_mobile` INTEGER, `location_required_from_mobile` INTEGER, `job_list` TEXT, `job_capture` INTEGER, `break_list` TEXT, `break_capture` INTEGER, `faceid_image` TEXT, `faceid_image_data` TEXT, `max_work_segment` REAL, `max_break_segment` REAL, `able_to_do_punch` INTEGER, `able_to_view_schedule` INTEGER, `able_to_view_sheet` INTEGER, `able_to_view_timeoff` INTEGER, `last_break` TEXT, `last_break_id` TEXT, `last_job_name` TEXT, `last_job_id` TEXT, `last_job_path` TEXT, `last_punch_address` TEXT, `last_punch_latitude` REAL, `last_punch_longitude` REAL, `last_punch_timezone` TEXT, `last_punch_status` TEXT, `last_punch_time` INTEGER, `work_duration` INTEGER, `work_start_time` INTEGER, `last_work_duration` INTEGER, `last_work_start_time` INTEGER, `punch_faceid_image_data` TEXT, PRIMARY KEY(`company_employee_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Punch` (`uuid` TEXT NOT NULL, `company_employee_id` TEXT, `break_id` TEXT, `gh_id` TEXT, `image` TEXT, `job_id` TEXT, `latitude` REAL, `longitude` REAL, `timezone` TEXT, `punch_time` INTEGER, `punch_type` TEXT, `sync_bln` INTEGER, PRIMARY KEY(`uuid`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row under id 42. INSERT OR REPLACE rewrites that row
        // rather than adding another.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5dd0692497e929b55738afb00d6def25\")");
      }

      @Override
      public void a(final androidx.k.a.b_2 _db) {
        // This drops both tables, so every stored employee and punch is lost. IF EXISTS keeps it
        // from failing when a table is absent.
        _db.c("DROP TABLE IF EXISTS `Employee`");
        _db.c("DROP TABLE IF EXISTS `Punch`");
      }

      @Override
      public void a() {
        // the registered callbacks have no work to do on creation
        if (AppDataBase_Impl.this.e_3 != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.e_3.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.e_3.get(_i);
          }
        }
      }

      @Override
      public void c(final androidx.k.a.b_2 _db) {
        // _db is stored and passed on before any registered callback runs.
        AppDataBase_Impl.this.a = _db;
        AppDataBase_Impl.this.a(_db);
        if (AppDataBase_Impl.this.e_3 != null) {
          // Every entry in e_3 is cast to f.b_2, so an entry of any other type throws
          // ClassCastException here.
          for (int _i = 0, _size = AppDataBase_Impl.this.e_3.size(); _i < _size; _i++) {
            ((f.b_2) AppDataBase_Impl.this.e_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(final androidx.k.a.b_2 _db) {
        // Capacity 34 is the Employee column count. company_employee_id, the only NOT NULL
        // primary-key column in b(), is the only entry taking true and 1. Every other column takes
        // false and 0, as in the CREATE TABLE.
        final HashMap<String, androidx.j.b.b_2.a_2> _columnsEmployee = new HashMap<String, androidx.j.b.b_2.a_2>(34);
        _columnsEmployee.put("company_employee_id", new androidx.j.b.b_2.a_2("company_employee_id", "TEXT", true, 1));
        _columnsEmployee.put("company_id", new androidx.j.b.b_2.a_2("company_id", "INTEGER", false, 0));
        _columnsEmployee.put("fname", new androidx.j.b.b_2.a_2("fname", "TEXT", false, 0));
        _columnsEmployee.put("lname", new androidx.j.b.b_2.a_2("lname", "TEXT", false, 0));
        _columnsEmployee.put("photo_required_from_mobile", new androidx.j.b.b_2.a_2("photo_required_from_mobile", "INTEGER", false, 0));
        _columnsEmployee.put("location_required_from_mobile", new androidx.j.b.b_2.a_2("location_required_from_mobile", "INTEGER", false, 0));
        _columnsEmployee.put("job_list", new androidx.j.b.b_2.a_2("job_list", "TEXT", false, 0));
        _columnsEmployee.put("job_capture", new androidx.j.b.b_2.a_2("job_capture", "INTEGER", false, 0));
        _columnsEmployee.put("break_list", new androidx.j.b.b_2.a_2("break_list", "TEXT", false, 0));
        _columnsEmployee.put("break_capture", new androidx.j.b.b_2.a_2("break_capture", "INTEGER", false, 0));
        _columnsEmployee.put("faceid_image", new androidx.j.b.b_2.a_2("faceid_image", "TEXT", false, 0));
        _columnsEmployee.put("faceid_image_data", new androidx.j.b.b_2.a_2("faceid_image_data", "TEXT", false, 0));
        _columnsEmployee.put("max_work_segment", new androidx.j.b.b_2.a_2("max_work_segment", "REAL", false, 0));
        _columnsEmployee.put("max_break_segment", new androidx.j.b.b_2.a_2("max_break_segment", "REAL", false, 0));
        _columnsEmployee.put("able_to_do_punch", new androidx.j.b.b_2.a_2("able_to_do_punch", "INTEGER", false, 0));
        _columnsEmployee.put("able_to_view_schedule", new androidx.j.b.b_2.a_2("able_to_view_schedule", "INTEGER", false, 0));
        _columnsEmployee.put("able_to_view_sheet", new androidx.j.b.b_2.a_2("able_to_view_sheet", "INTEGER", false, 0));
        _columnsEmployee.put("able_to_view_timeoff", new androidx.j.b.b_2.a_2("able_to_view_timeoff", "INTEGER", false, 0));
        _columnsEmployee.put("last_break", new androidx.j.b.b_2.a_2("last_break", "TEXT", false, 0));
        _columnsEmployee.put("last_break_id", new androidx.j.b.b_2.a_2("last_break_id", "TEXT", false, 0));
        _columnsEmployee.put("last_job_name", new androidx.j.b.b_2.a_2("last_job_name", "TEXT", false, 0));
        _columnsEmployee.put("last_job_id", new androidx.j.b.b_2.a_2("last_job_id", "TEXT", false, 0));
        _columnsEmployee.put("last_job_path", new androidx.j.b.b_2.a_2("last_job_path", "TEXT", false, 0));
        _columnsEmployee.put("last_punch_address", new androidx.j.b.b_2.a_2("last_punch_address", "TEXT", false, 0));
        _columnsEmployee.put("last_punch_latitude", new androidx.j.b.b_2.a_2("last_punch_latitude", "REAL", false, 0));
        _columnsEmployee.put("last_punch_longitude", new androidx.j.b.b_2.a_2("last_punch_longitude", "REAL", false, 0));
        _columnsEmployee.put("last_punch_timezone", new androidx.j.b.b_2.a_2("last_punch_timezone", "TEXT", false, 0));
        _columnsEmployee.put("last_punch_status", new androidx.j.b.b_2.a_2("last_punch_status", "TEXT", false, 0));
        _columnsEmployee.put("last_punch_time", new androidx.j.b.b_2.a_2("last_punch_time", "INTEGER", false, 0));
        _columnsEmployee.put("work_duration", new androidx.j.b.b_2.a_2("work_duration", "INTEGER", false, 0));
        _columnsEmployee.put("work_start_time", new androidx.j.b.b_2.a_2("work_start_time", "INTEGER", false, 0));
        _columnsEmployee.put("last_work_duration", new androidx.j.b.b_2.a_2("last_work_duration", "INTEGER", false, 0));
        _columnsEmployee.put("last_work_start_time", new androidx.j.b.b_2.a_2("last_work_start_time", "INTEGER", false, 0));
        _columnsEmployee.put("punch_faceid_image_data", new androidx.j.b.b_2.a_2("punch_faceid_image_data", "TEXT", false, 0));
        // No foreign keys or indices are expected. Adding either to a table also needs matching
        // entries here.
        final HashSet<androidx.j.b.b_2.b_3> _foreignKeysEmployee = new HashSet<androidx.j.b.b_2.b_3>(0);
        final HashSet<androidx.j.b.b_2.d_2> _indicesEmployee = new HashSet<androidx.j.b.b_2.d_2>(0);
        final androidx.j.b.b_2 _infoEmployee = new androidx.j.b.b_2("Employee", _columnsEmployee, _foreignKeysEmployee, _indicesEmployee);
        final androidx.j.b.b_2 _existingEmployee = androidx.j.b.b_2.a(_db, "Employee");
        // Any difference between the expected table and the one read from _db throws
        // IllegalStateException, listing both layouts. Adding, renaming or retyping a column
        // therefore means editing b() and this list together.
        if (!_infoEmployee.equals(_existingEmployee)) {
          throw new IllegalStateException("Migration didn't properly handle Employee(com.norvinia.time_and_attendance.data.employee.Employee).\n"
                  + " Expected:\n" + _infoEmployee + "\n"
                  + " Found:\n" + _existingEmployee);
        }
        // The same check runs for Punch with 12 columns. uuid alone takes true and 1, being the
        // only NOT NULL primary-key column.
        final HashMap<String, androidx.j.b.b_2.a_2> _columnsPunch = new HashMap<String, androidx.j.b.b_2.a_2>(12);
        _columnsPunch.put("uuid", new androidx.j.b.b_2.a_2("uuid", "TEXT", true, 1));
        _columnsPunch.put("company_employee_id", new androidx.j.b.b_2.a_2("company_employee_id", "TEXT", false, 0));
        _columnsPunch.put("break_id", new androidx.j.b.b_2.a_2("break_id", "TEXT", false, 0));
        _columnsPunch.put("gh_id", new androidx.j.b.b_2.a_2("gh_id", "TEXT", false, 0));
        _columnsPunch.put("image", new androidx.j.b.b_2.a_2("image", "TEXT", false, 0));
        _columnsPunch.put("job_id", new androidx.j.b.b_2.a_2("job_id", "TEXT", false, 0));
        _columnsPunch.put("latitude", new androidx.j.b.b_2.a_2("latitude", "REAL", false, 0));
        _columnsPunch.put("longitude", new androidx.j.b.b_2.a_2("longitude", "REAL", false, 0));
        _columnsPunch.put("timezone", new androidx.j.b.b_2.a_2("timezone", "TEXT", false, 0));
        _columnsPunch.put("punch_time", new androidx.j.b.b_2.a_2("punch_time", "INTEGER", false, 0));
        _columnsPunch.put("punch_type", new androidx.j.b.b_2.a_2("punch_type", "TEXT", false, 0));
        _columnsPunch.put("sync_bln", new androidx.j.b.b_2.a_2("sync_bln", "INTEGER", false, 0));
        final HashSet<androidx.j.b.b_2.b_3> _foreignKeysPunch = new HashSet<androidx.j.b.b_2.b_3>(0);
        final HashSet<androidx.j.b.b_2.d_2> _indicesPunch = new HashSet<androidx.j.b.b_2.d_2>(0);
        final androidx.j.b.b_2 _infoPunch = new androidx.j.b.b_2("Punch", _columnsPunch, _foreignKeysPunch, _indicesPunch);
        final androidx.j.b.b_2 _existingPunch = androidx.j.b.b_2.a(_db, "Punch");
        if (!_infoPunch.equals(_existingPunch)) {
          throw new IllegalStateException("Migration didn't properly handle Punch(com.norvinia.time_and_attendance.data.punch.Punch).\n"
                  + " Expected:\n" + _infoPunch + "\n"
                  + " Found:\n" + _existingPunch);
        }
      }
    }, "5dd0692497e929b55738afb00d6def25", "bf98e76037594b11f1696a9bb6b75dda");
    final androidx.k.a.c_2.b_2.a_2 _sqliteConfigBuilder = androidx.k.a.c_2.b_2.a(config.b);
    _sqliteConfigBuilder.b = config.c;
    // This is the only place _openCallback reaches the helper; without this assignment none of its
    // methods are attached.
    _sqliteConfigBuilder.c = _openCallback;
    final androidx.k.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final androidx.k.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public androidx.j.d_2 a() {
    // Names the same two tables that b() creates.
    return new androidx.j.d_2(this, "Employee","Punch");
  }

  @Override
  public EmployeeDao getEmployeeDao() {
    // The volatile field lets the unlocked read see a fully built DAO. The second null check under
    // the lock stops two threads from each creating one.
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

  @Override
  public PunchDao getPunchDao() {
    // Same double-checked creation as getEmployeeDao, giving one PunchDaoImpl per database
    // instance.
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
