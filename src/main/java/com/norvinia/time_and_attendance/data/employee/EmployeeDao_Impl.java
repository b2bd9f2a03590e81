/*
 * Stores and loads Employee rows in a Room SQLite database through one insert path, one update
 * path and two read paths. Writes go through two adapter objects built in the constructor; each
 * pairs an SQL string with a bind method that copies the 34 Employee getters into numbered
 * placeholders in column order. Reads walk a Cursor, convert each column back to its boxed Java
 * type and rebuild each Employee through its 34-argument constructor. Nullable Boolean fields are
 * stored as integer 1 or 0, and SQL NULL stays null in both directions. Both write methods wrap
 * their single statement in a transaction on the shared database, and both read methods close the
 * cursor and release the pooled query before returning.
 */
package com.norvinia.time_and_attendance.data.employee;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EmployeeDao_Impl implements EmployeeDao {
  /**
   * The single database handle, passed to both adapters and used by every method for transactions
   * and queries. It is assigned once and never replaced, so all reads and writes from this object
   * go to the same database.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the bind logic for all 34 columns. In this class
   * only persistEmployee uses it.
   */
  private final EntityInsertionAdapter<Employee> __insertionAdapterOfEmployee;

  /**
   * Holds the UPDATE OR ABORT statement and its 35-placeholder bind logic. In this class only
   * updateEmployeeStatusWithPunch uses it.
   */
  private final EntityDeletionOrUpdateAdapter<Employee> __updateAdapterOfEmployee;

  /**
   * Both adapters are built here and keep a reference to the same database, so the DAO is ready as
   * soon as construction returns. No SQL runs until a method is called.
   */
  public EmployeeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmployee = new EntityInsertionAdapter<Employee>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, if a new row conflicts with an existing row on a uniqueness
        // constraint, SQLite deletes the old row and inserts this one. Persisting the same
        // employee twice therefore overwrites the row instead of failing. The order of the column
        // list fixes placeholder numbers 1 to 34, and bind must follow that order exactly.
        return "INSERT OR REPLACE INTO `Employee`(`company_employee_id`,`company_id`,`fname`,`lname`,`photo_required_from_mobile`,`location_required_from_mobile`,`job_list`,`job_capture`,`break_list`,`break_capture`,`faceid_image`,`faceid_image_data`,`max_work_segment`,`max_break_segment`,`able_to_do_punch`,`able_to_view_schedule`,`able_to_view_sheet`,`able_to_view_timeoff`,`last_break`,`last_break_id`,`last_job_name`,`last_job_id`,`last_job_path`,`last_punch_address`,`last_punch_latitude`,`last_punch_longitude`,`last_punch_timezone`,`last_punch_status`,`last_punch_time`,`work_duration`,`work_start_time`,`last_work_duration`,`last_work_start_time`,`punch_faceid_image_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Employee value) {
        if (value.getCompany_employee_id() == null) {
          stmt.bindNull(1);
        } else {
          // Index 1 is company_employee_id, the same column that the update's WHERE clause and
          // fetchEmployeeById match on.
          stmt.bindString(1, value.getCompany_employee_id());
        }
        if (value.getCompany_id() == null) {
          stmt.bindNull(2);
        } else {
          // company_id is an Integer widened to long for binding. Both read paths read it back
          // with getInt.
          stmt.bindLong(2, value.getCompany_id());
        }
        if (value.getFname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFname());
        }
        if (value.getLname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLname());
        }
        // A nullable Boolean keeps three states by going through a nullable Integer. For example,
        // TRUE binds 1, FALSE binds 0 and null binds NULL. The read paths turn any non-zero value
        // back into true.
        final Integer _tmp;
        if (value.getPhoto_required_from_mobile() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPhoto_required_from_mobile() ? 1 : 0;
        }
        // The null test is on the converted value, not the original, so the NULL branch here
        // depends on the Boolean having been null just above.
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.getLocation_required_from_mobile() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getLocation_required_from_mobile() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // Both read paths map job_list and break_list back to the same constructor slots.
        // Renaming a getter or a column means changing the insert, the update and both reads
        // together.
        if (value.getJob_list() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJob_list());
        }
        if (value.getJob_capture() == null) {
          stmt.bindNull(8);
        } else {
          // job_capture is an Integer and is bound as is. break_capture at index 10 is a Boolean
          // and is converted to 1 or 0. Changing either field's type changes which pattern is
          // needed here, in the update bind and in both reads.
          stmt.bindLong(8, value.getJob_capture());
        }
        if (value.getBreak_list() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBreak_list());
        }
        // break_capture uses the same three-state Boolean-to-integer mapping as index 5.
        final Integer _tmp_2;
        if (value.getBreak_capture() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getBreak_capture() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        if (value.getFaceid_image() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFaceid_image());
        }
        // The faceid_image and faceid_image_data values at indexes 11 and 12 are bound as text
        // exactly as the getters return them. Nothing here encodes or checks them.
        if (value.getFaceid_image_data() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFaceid_image_data());
        }
        if (value.getMax_work_segment() == null) {
          stmt.bindNull(13);
        } else {
          // The max segment values are Doubles, stored through bindDouble. An integral value such
          // as 8 reads back as 8.0.
          stmt.bindDouble(13, value.getMax_work_segment());
        }
        if (value.getMax_break_segment() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getMax_break_segment());
        }
        // The four able_to flags at indexes 15 to 18 each use the same Integer step as index 5, so
        // each one can be true, false or null independently.
        final Integer _tmp_3;
        if (value.getAble_to_do_punch() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getAble_to_do_punch() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getAble_to_view_schedule() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getAble_to_view_schedule() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getAble_to_view_sheet() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getAble_to_view_sheet() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getAble_to_view_timeoff() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getAble_to_view_timeoff() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_6);
        }
        // Indexes 19 to 24 are plain strings. Ids such as last_break_id and last_job_id are kept
        // as text, not numbers.
        if (value.getLast_break() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLast_break());
        }
        if (value.getLast_break_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLast_break_id());
        }
        if (value.getLast_job_name() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLast_job_name());
        }
        if (value.getLast_job_id() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLast_job_id());
        }
        if (value.getLast_job_path() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLast_job_path());
        }
        if (value.getLast_punch_address() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLast_punch_address());
        }
        if (value.getLast_punch_latitude() == null) {
          stmt.bindNull(25);
        } else {
          // Latitude and longitude at 25 and 26 are bound independently. A row can therefore hold
          // one coordinate while the other is NULL, and nothing here checks their ranges.
          stmt.bindDouble(25, value.getLast_punch_latitude());
        }
        if (value.getLast_punch_longitude() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getLast_punch_longitude());
        }
        // The timezone and status at 27 and 28 are stored as given. Nothing here converts the
        // times at 29 to 33 into another zone.
        if (value.getLast_punch_timezone() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLast_punch_timezone());
        }
        if (value.getLast_punch_status() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLast_punch_status());
        }
        if (value.getLast_punch_time() == null) {
          stmt.bindNull(29);
        } else {
          // Indexes 29 to 33 are Long values bound with bindLong. Their unit is whatever the
          // caller put in the Employee, because nothing here converts times or durations.
          stmt.bindLong(29, value.getLast_punch_time());
        }
        if (value.getWork_duration() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getWork_duration());
        }
        if (value.getWork_start_time() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getWork_start_time());
        }
        if (value.getLast_work_duration() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getLast_work_duration());
        }
        if (value.getLast_work_start_time() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getLast_work_start_time());
        }
        if (value.getPunch_faceid_image_data() == null) {
          stmt.bindNull(34);
        } else {
          // Index 34 is the last placeholder. Adding a column means changing the column list, the
          // VALUES count and this bind sequence together, or values land in the wrong columns.
          stmt.bindString(34, value.getPunch_faceid_image_data());
        }
      }
    };
    // The update adapter repeats the insert's 34-column binding and adds one more placeholder for
    // the WHERE key.
    this.__updateAdapterOfEmployee = new EntityDeletionOrUpdateAdapter<Employee>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes only this statement on a constraint violation and raises an
        // error. The WHERE clause matches on company_employee_id, and the SET for that column
        // writes back the same value, so this path cannot move a row to a new id.
        return "UPDATE OR ABORT `Employee` SET `company_employee_id` = ?,`company_id` = ?,`fname` = ?,`lname` = ?,`photo_required_from_mobile` = ?,`location_required_from_mobile` = ?,`job_list` = ?,`job_capture` = ?,`break_list` = ?,`break_capture` = ?,`faceid_image` = ?,`faceid_image_data` = ?,`max_work_segment` = ?,`max_break_segment` = ?,`able_to_do_punch` = ?,`able_to_view_schedule` = ?,`able_to_view_sheet` = ?,`able_to_view_timeoff` = ?,`last_break` = ?,`last_break_id` = ?,`last_job_name` = ?,`last_job_id` = ?,`last_job_path` = ?,`last_punch_address` = ?,`last_punch_latitude` = ?,`last_punch_longitude` = ?,`last_punch_timezone` = ?,`last_punch_status` = ?,`last_punch_time` = ?,`work_duration` = ?,`work_start_time` = ?,`last_work_duration` = ?,`last_work_start_time` = ?,`punch_faceid_image_data` = ? WHERE `company_employee_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Employee value) {
        // Indexes 1 to 34 mirror the insert bind one for one. Any change to one bind method must
        // be copied to the other.
        if (value.getCompany_employee_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompany_employee_id());
        }
        if (value.getCompany_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCompany_id());
        }
        if (value.getFname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFname());
        }
        if (value.getLname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLname());
        }
        final Integer _tmp;
        if (value.getPhoto_required_from_mobile() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPhoto_required_from_mobile() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // The same Boolean-to-integer step as in the insert. A null flag overwrites the stored
        // value with NULL instead of leaving it unchanged, because every column is in the SET
        // list.
        final Integer _tmp_1;
        if (value.getLocation_required_from_mobile() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getLocation_required_from_mobile() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getJob_list() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJob_list());
        }
        if (value.getJob_capture() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getJob_capture());
        }
        if (value.getBreak_list() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBreak_list());
        }
        final Integer _tmp_2;
        if (value.getBreak_capture() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getBreak_capture() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        if (value.getFaceid_image() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFaceid_image());
        }
        if (value.getFaceid_image_data() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFaceid_image_data());
        }
        // Every column is rewritten on each update. A caller that changes only punch fields must
        // still pass an Employee whose other fields hold the current values, or those columns are
        // overwritten.
        if (value.getMax_work_segment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getMax_work_segment());
        }
        if (value.getMax_break_segment() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getMax_break_segment());
        }
        final Integer _tmp_3;
        if (value.getAble_to_do_punch() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getAble_to_do_punch() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getAble_to_view_schedule() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getAble_to_view_schedule() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getAble_to_view_sheet() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getAble_to_view_sheet() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getAble_to_view_timeoff() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getAble_to_view_timeoff() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_6);
        }
        if (value.getLast_break() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLast_break());
        }
        if (value.getLast_break_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLast_break_id());
        }
        if (value.getLast_job_name() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLast_job_name());
        }
        if (value.getLast_job_id() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLast_job_id());
        }
        if (value.getLast_job_path() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLast_job_path());
        }
        if (value.getLast_punch_address() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLast_punch_address());
        }
        if (value.getLast_punch_latitude() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getLast_punch_latitude());
        }
        if (value.getLast_punch_longitude() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getLast_punch_longitude());
        }
        if (value.getLast_punch_timezone() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLast_punch_timezone());
        }
        if (value.getLast_punch_status() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLast_punch_status());
        }
        // The punch time and work timing values at 29 to 33 are written as given, so durations
        // computed by the caller are stored without any check here.
        if (value.getLast_punch_time() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getLast_punch_time());
        }
        if (value.getWork_duration() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getWork_duration());
        }
        if (value.getWork_start_time() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getWork_start_time());
        }
        if (value.getLast_work_duration() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getLast_work_duration());
        }
        if (value.getLast_work_start_time() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getLast_work_start_time());
        }
        if (value.getPunch_faceid_image_data() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getPunch_faceid_image_data());
        }
        // Index 35 feeds the WHERE clause from the same getter as index 1. With a null id it binds
        // NULL; company_employee_id = NULL is never true in SQL, so no row is updated and no error
        // is raised.
        if (value.getCompany_employee_id() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getCompany_employee_id());
        }
      }
    };
  }

  @Override
  public long persistEmployee(final Employee employee) {
    // The single insert is wrapped in a transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls back the
    // write, while the exception still reaches the caller.
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the inserted row, as handed back by the
      // insertion adapter.
      long _result = __insertionAdapterOfEmployee.insertAndReturnId(employee);
      // This call must come after the write and before endTransaction. Only a transaction marked
      // successful is committed when it ends.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every exit path, so the transaction opened above is always closed. It commits only
      // if it was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void updateEmployeeStatusWithPunch(final Employee employee) {
    // Same transaction pattern as persistEmployee. An abort from a constraint violation skips the
    // success mark, and the finally block still closes the transaction.
    __db.beginTransaction();
    try {
      // handle binds all 35 placeholders from this one Employee and runs the UPDATE once.
      __updateAdapterOfEmployee.handle(employee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Employee> getAll() {
    // Selects every row and column with no ORDER BY. The order of the returned list is whatever
    // SQLite produces.
    final String _sql = "SELECT * FROM employee";
    // acquire takes a query object from Room's shared pool, sized here for zero arguments. It has
    // to be given back with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor holds database resources until closed. The finally block closes it even if a
    // column lookup or a constructor call throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop, so the column order of SELECT
      // * does not matter. getColumnIndexOrThrow throws IllegalArgumentException if the table
      // lacks any of these 34 columns, before any row is read.
      final int _cursorIndexOfCompanyEmployeeId = _cursor.getColumnIndexOrThrow("company_employee_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfFname = _cursor.getColumnIndexOrThrow("fname");
      final int _cursorIndexOfLname = _cursor.getColumnIndexOrThrow("lname");
      final int _cursorIndexOfPhotoRequiredFromMobile = _cursor.getColumnIndexOrThrow("photo_required_from_mobile");
      final int _cursorIndexOfLocationRequiredFromMobile = _cursor.getColumnIndexOrThrow("location_required_from_mobile");
      final int _cursorIndexOfJobList = _cursor.getColumnIndexOrThrow("job_list");
      final int _cursorIndexOfJobCapture = _cursor.getColumnIndexOrThrow("job_capture");
      final int _cursorIndexOfBreakList = _cursor.getColumnIndexOrThrow("break_list");
      final int _cursorIndexOfBreakCapture = _cursor.getColumnIndexOrThrow("break_capture");
      final int _cursorIndexOfFaceidImage = _cursor.getColumnIndexOrThrow("faceid_image");
      final int _cursorIndexOfFaceidImageData = _cursor.getColumnIndexOrThrow("faceid_image_data");
      final int _cursorIndexOfMaxWorkSegment = _cursor.getColumnIndexOrThrow("max_work_segment");
      final int _cursorIndexOfMaxBreakSegment = _cursor.getColumnIndexOrThrow("max_break_segment");
      final int _cursorIndexOfAbleToDoPunch = _cursor.getColumnIndexOrThrow("able_to_do_punch");
      final int _cursorIndexOfAbleToViewSchedule = _cursor.getColumnIndexOrThrow("able_to_view_schedule");
      final int _cursorIndexOfAbleToViewSheet = _cursor.getColumnIndexOrThrow("able_to_view_sheet");
      final int _cursorIndexOfAbleToViewTimeoff = _cursor.getColumnIndexOrThrow("able_to_view_timeoff");
      final int _cursorIndexOfLastBreak = _cursor.getColumnIndexOrThrow("last_break");
      final int _cursorIndexOfLastBreakId = _cursor.getColumnIndexOrThrow("last_break_id");
      final int _cursorIndexOfLastJobName = _cursor.getColumnIndexOrThrow("last_job_name");
      // Holds the position of last_job_id and is read by the matching getString inside the loop.
      final int _cursorIndexOfLastJoId = _cursor.getColumnIndexOrThrow("last_job_id");
      final int _cursorIndexOfLastJobPath = _cursor.getColumnIndexOrThrow("last_job_path");
      final int _cursorIndexOfLastPunchAddress = _cursor.getColumnIndexOrThrow("last_punch_address");
      final int _cursorIndexOfLastPunchLatitude = _cursor.getColumnIndexOrThrow("last_punch_latitude");
      final int _cursorIndexOfLastPunchLongitude = _cursor.getColumnIndexOrThrow("last_punch_longitude");
      final int _cursorIndexOfLastPunchTimezone = _cursor.getColumnIndexOrThrow("last_punch_timezone");
      final int _cursorIndexOfLastPunchStatus = _cursor.getColumnIndexOrThrow("last_punch_status");
      final int _cursorIndexOfLastPunchTime = _cursor.getColumnIndexOrThrow("last_punch_time");
      final int _cursorIndexOfWorkDuration = _cursor.getColumnIndexOrThrow("work_duration");
      final int _cursorIndexOfWorkStartTime = _cursor.getColumnIndexOrThrow("work_start_time");
      final int _cursorIndexOfLastWorkDuration = _cursor.getColumnIndexOrThrow("last_work_duration");
      final int _cursorIndexOfLastWorkStartTime = _cursor.getColumnIndexOrThrow("last_work_start_time");
      final int _cursorIndexOfPunchFaceidImageData = _cursor.getColumnIndexOrThrow("punch_faceid_image_data");
      // The list is presized to the cursor's row count. An empty table yields an empty list, never
      // null.
      final List<Employee> _result = new ArrayList<Employee>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. The loop
      // ends when moveToNext returns false.
      while (_cursor.moveToNext()) {
        final Employee _item;
        final String _tmpCompany_employee_id;
        // Text columns use getString directly, which returns null for SQL NULL, so they need no
        // isNull check.
        _tmpCompany_employee_id = _cursor.getString(_cursorIndexOfCompanyEmployeeId);
        final Integer _tmpCompany_id;
        // Numeric columns check isNull first because getInt, getLong and getDouble return 0 for
        // NULL. Without the check, a NULL company_id would come back as 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompany_id = null;
        } else {
          _tmpCompany_id = _cursor.getInt(_cursorIndexOfCompanyId);
        }
        final String _tmpFname;
        _tmpFname = _cursor.getString(_cursorIndexOfFname);
        final String _tmpLname;
        _tmpLname = _cursor.getString(_cursorIndexOfLname);
        final Boolean _tmpPhoto_required_from_mobile;
        final Integer _tmp;
        // Reverses the insert mapping: 1 gives true, 0 gives false and NULL gives null. Any other
        // non-zero integer, for example 2, also reads as true.
        if (_cursor.isNull(_cursorIndexOfPhotoRequiredFromMobile)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPhotoRequiredFromMobile);
        }
        if (_tmp == null) {
          _tmpPhoto_required_from_mobile = null;
        } else {
          _tmpPhoto_required_from_mobile = _tmp != 0;
        }
        final Boolean _tmpLocation_required_from_mobile;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLocationRequiredFromMobile)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfLocationRequiredFromMobile);
        }
        if (_tmp_1 == null) {
          _tmpLocation_required_from_mobile = null;
        } else {
          _tmpLocation_required_from_mobile = _tmp_1 != 0;
        }
        // job_list and break_list come back as raw strings. Nothing here parses their contents.
        final String _tmpJob_list;
        _tmpJob_list = _cursor.getString(_cursorIndexOfJobList);
        final Integer _tmpJob_capture;
        // job_capture stays an Integer, so it gets no non-zero test, unlike break_capture below.
        if (_cursor.isNull(_cursorIndexOfJobCapture)) {
          _tmpJob_capture = null;
        } else {
          _tmpJob_capture = _cursor.getInt(_cursorIndexOfJobCapture);
        }
        final String _tmpBreak_list;
        _tmpBreak_list = _cursor.getString(_cursorIndexOfBreakList);
        final Boolean _tmpBreak_capture;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBreakCapture)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBreakCapture);
        }
        if (_tmp_2 == null) {
          _tmpBreak_capture = null;
        } else {
          _tmpBreak_capture = _tmp_2 != 0;
        }
        final String _tmpFaceid_image;
        _tmpFaceid_image = _cursor.getString(_cursorIndexOfFaceidImage);
        final String _tmpFaceid_image_data;
        _tmpFaceid_image_data = _cursor.getString(_cursorIndexOfFaceidImageData);
        final Double _tmpMax_work_segment;
        if (_cursor.isNull(_cursorIndexOfMaxWorkSegment)) {
          _tmpMax_work_segment = null;
        } else {
          _tmpMax_work_segment = _cursor.getDouble(_cursorIndexOfMaxWorkSegment);
        }
        final Double _tmpMax_break_segment;
        if (_cursor.isNull(_cursorIndexOfMaxBreakSegment)) {
          _tmpMax_break_segment = null;
        } else {
          _tmpMax_break_segment = _cursor.getDouble(_cursorIndexOfMaxBreakSegment);
        }
        // Each able_to flag repeats the two-step Integer-then-Boolean conversion. A NULL column
        // yields a null Boolean, not false.
        final Boolean _tmpAble_to_do_punch;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAbleToDoPunch)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAbleToDoPunch);
        }
        if (_tmp_3 == null) {
          _tmpAble_to_do_punch = null;
        } else {
          _tmpAble_to_do_punch = _tmp_3 != 0;
        }
        final Boolean _tmpAble_to_view_schedule;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAbleToViewSchedule)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAbleToViewSchedule);
        }
        if (_tmp_4 == null) {
          _tmpAble_to_view_schedule = null;
        } else {
          _tmpAble_to_view_schedule = _tmp_4 != 0;
        }
        final Boolean _tmpAble_to_view_sheet;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAbleToViewSheet)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfAbleToViewSheet);
        }
        if (_tmp_5 == null) {
          _tmpAble_to_view_sheet = null;
        } else {
          _tmpAble_to_view_sheet = _tmp_5 != 0;
        }
        final Boolean _tmpAble_to_view_timeoff;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAbleToViewTimeoff)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAbleToViewTimeoff);
        }
        if (_tmp_6 == null) {
          _tmpAble_to_view_timeoff = null;
        } else {
          _tmpAble_to_view_timeoff = _tmp_6 != 0;
        }
        // The string columns from last_break through last_job_path are read by name into locals in
        // constructor order.
        final String _tmpLast_break;
        _tmpLast_break = _cursor.getString(_cursorIndexOfLastBreak);
        final String _tmpLast_break_id;
        _tmpLast_break_id = _cursor.getString(_cursorIndexOfLastBreakId);
        final String _tmpLast_job_name;
        _tmpLast_job_name = _cursor.getString(_cursorIndexOfLastJobName);
        final String _tmpLast_job_id;
        _tmpLast_job_id = _cursor.getString(_cursorIndexOfLastJoId);
        final String _tmpLast_job_path;
        _tmpLast_job_path = _cursor.getString(_cursorIndexOfLastJobPath);
        final String _tmpLast_punch_address;
        _tmpLast_punch_address = _cursor.getString(_cursorIndexOfLastPunchAddress);
        // The coordinates are read as nullable Doubles, so a row with no recorded position keeps
        // null instead of 0.0, which is itself a valid coordinate.
        final Double _tmpLast_punch_latitude;
        if (_cursor.isNull(_cursorIndexOfLastPunchLatitude)) {
          _tmpLast_punch_latitude = null;
        } else {
          _tmpLast_punch_latitude = _cursor.getDouble(_cursorIndexOfLastPunchLatitude);
        }
        final Double _tmpLast_punch_longitude;
        if (_cursor.isNull(_cursorIndexOfLastPunchLongitude)) {
          _tmpLast_punch_longitude = null;
        } else {
          _tmpLast_punch_longitude = _cursor.getDouble(_cursorIndexOfLastPunchLongitude);
        }
        final String _tmpLast_punch_timezone;
        _tmpLast_punch_timezone = _cursor.getString(_cursorIndexOfLastPunchTimezone);
        final String _tmpLast_punch_status;
        _tmpLast_punch_status = _cursor.getString(_cursorIndexOfLastPunchStatus);
        final Long _tmpLast_punch_time;
        if (_cursor.isNull(_cursorIndexOfLastPunchTime)) {
          _tmpLast_punch_time = null;
        } else {
          _tmpLast_punch_time = _cursor.getLong(_cursorIndexOfLastPunchTime);
        }
        final Long _tmpWork_duration;
        if (_cursor.isNull(_cursorIndexOfWorkDuration)) {
          _tmpWork_duration = null;
        } else {
          _tmpWork_duration = _cursor.getLong(_cursorIndexOfWorkDuration);
        }
        final Long _tmpWork_start_time;
        if (_cursor.isNull(_cursorIndexOfWorkStartTime)) {
          _tmpWork_start_time = null;
        } else {
          _tmpWork_start_time = _cursor.getLong(_cursorIndexOfWorkStartTime);
        }
        // The Long columns follow the same isNull guard. A stored 0 stays 0, and only NULL becomes
        // null.
        final Long _tmpLast_work_duration;
        if (_cursor.isNull(_cursorIndexOfLastWorkDuration)) {
          _tmpLast_work_duration = null;
        } else {
          _tmpLast_work_duration = _cursor.getLong(_cursorIndexOfLastWorkDuration);
        }
        final Long _tmpLast_work_start_time;
        if (_cursor.isNull(_cursorIndexOfLastWorkStartTime)) {
          _tmpLast_work_start_time = null;
        } else {
          _tmpLast_work_start_time = _cursor.getLong(_cursorIndexOfLastWorkStartTime);
        }
        // punch_faceid_image_data is the last constructor argument, matching the last insert
        // placeholder.
        final String _tmpPunch_faceid_image_data;
        _tmpPunch_faceid_image_data = _cursor.getString(_cursorIndexOfPunchFaceidImageData);
        // The arguments must stay in the Employee constructor's parameter order, which matches the
        // insert's column order. Swapping two arguments of the same type, such as fname and lname,
        // would compile and silently swap the data.
        _item = new Employee(_tmpCompany_employee_id,_tmpCompany_id,_tmpFname,_tmpLname,_tmpPhoto_required_from_mobile,_tmpLocation_required_from_mobile,_tmpJob_list,_tmpJob_capture,_tmpBreak_list,_tmpBreak_capture,_tmpFaceid_image,_tmpFaceid_image_data,_tmpMax_work_segment,_tmpMax_break_segment,_tmpAble_to_do_punch,_tmpAble_to_view_schedule,_tmpAble_to_view_sheet,_tmpAble_to_view_timeoff,_tmpLast_break,_tmpLast_break_id,_tmpLast_job_name,_tmpLast_job_id,_tmpLast_job_path,_tmpLast_punch_address,_tmpLast_punch_latitude,_tmpLast_punch_longitude,_tmpLast_punch_timezone,_tmpLast_punch_status,_tmpLast_punch_time,_tmpWork_duration,_tmpWork_start_time,_tmpLast_work_duration,_tmpLast_work_start_time,_tmpPunch_faceid_image_data);
        // Each row produces a new Employee. The list holds no shared instances.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Release returns the query object to
      // the pool for reuse, so _statement must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Employee fetchEmployeeById(final String company_employee_id) {
    // LIMIT 1 stops after the first match. If several rows shared an id, this query does not
    // define which one comes back.
    final String _sql = "SELECT * FROM employee WHERE Employee.company_employee_id = ? LIMIT 1";
    // The query object is taken from the pool with room for one argument, the id bound next.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Because equality never matches NULL, a null argument returns null even
    // if a row with a NULL id exists.
    if (company_employee_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, company_employee_id);
    }
    // As in getAll, the query runs outside a transaction and the cursor is closed in the finally
    // block.
    final Cursor _cursor = __db.query(_statement);
    try {
      // The same 34 column lookups as getAll. A missing column throws before any row is read.
      final int _cursorIndexOfCompanyEmployeeId = _cursor.getColumnIndexOrThrow("company_employee_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfFname = _cursor.getColumnIndexOrThrow("fname");
      final int _cursorIndexOfLname = _cursor.getColumnIndexOrThrow("lname");
      final int _cursorIndexOfPhotoRequiredFromMobile = _cursor.getColumnIndexOrThrow("photo_required_from_mobile");
      final int _cursorIndexOfLocationRequiredFromMobile = _cursor.getColumnIndexOrThrow("location_required_from_mobile");
      final int _cursorIndexOfJobList = _cursor.getColumnIndexOrThrow("job_list");
      final int _cursorIndexOfJobCapture = _cursor.getColumnIndexOrThrow("job_capture");
      final int _cursorIndexOfBreakList = _cursor.getColumnIndexOrThrow("break_list");
      final int _cursorIndexOfBreakCapture = _cursor.getColumnIndexOrThrow("break_capture");
      final int _cursorIndexOfFaceidImage = _cursor.getColumnIndexOrThrow("faceid_image");
      final int _cursorIndexOfFaceidImageData = _cursor.getColumnIndexOrThrow("faceid_image_data");
      final int _cursorIndexOfMaxWorkSegment = _cursor.getColumnIndexOrThrow("max_work_segment");
      final int _cursorIndexOfMaxBreakSegment = _cursor.getColumnIndexOrThrow("max_break_segment");
      final int _cursorIndexOfAbleToDoPunch = _cursor.getColumnIndexOrThrow("able_to_do_punch");
      final int _cursorIndexOfAbleToViewSchedule = _cursor.getColumnIndexOrThrow("able_to_view_schedule");
      final int _cursorIndexOfAbleToViewSheet = _cursor.getColumnIndexOrThrow("able_to_view_sheet");
      final int _cursorIndexOfAbleToViewTimeoff = _cursor.getColumnIndexOrThrow("able_to_view_timeoff");
      final int _cursorIndexOfLastBreak = _cursor.getColumnIndexOrThrow("last_break");
      final int _cursorIndexOfLastBreakId = _cursor.getColumnIndexOrThrow("last_break_id");
      final int _cursorIndexOfLastJobName = _cursor.getColumnIndexOrThrow("last_job_name");
      final int _cursorIndexOfLastJoId = _cursor.getColumnIndexOrThrow("last_job_id");
      final int _cursorIndexOfLastJobPath = _cursor.getColumnIndexOrThrow("last_job_path");
      final int _cursorIndexOfLastPunchAddress = _cursor.getColumnIndexOrThrow("last_punch_address");
      final int _cursorIndexOfLastPunchLatitude = _cursor.getColumnIndexOrThrow("last_punch_latitude");
      final int _cursorIndexOfLastPunchLongitude = _cursor.getColumnIndexOrThrow("last_punch_longitude");
      final int _cursorIndexOfLastPunchTimezone = _cursor.getColumnIndexOrThrow("last_punch_timezone");
      final int _cursorIndexOfLastPunchStatus = _cursor.getColumnIndexOrThrow("last_punch_status");
      final int _cursorIndexOfLastPunchTime = _cursor.getColumnIndexOrThrow("last_punch_time");
      final int _cursorIndexOfWorkDuration = _cursor.getColumnIndexOrThrow("work_duration");
      final int _cursorIndexOfWorkStartTime = _cursor.getColumnIndexOrThrow("work_start_time");
      final int _cursorIndexOfLastWorkDuration = _cursor.getColumnIndexOrThrow("last_work_duration");
      final int _cursorIndexOfLastWorkStartTime = _cursor.getColumnIndexOrThrow("last_work_start_time");
      final int _cursorIndexOfPunchFaceidImageData = _cursor.getColumnIndexOrThrow("punch_faceid_image_data");
      final Employee _result;
      // moveToFirst returns false when no row matched, and that branch sets the result to null.
      if (_cursor.moveToFirst()) {
        final String _tmpCompany_employee_id;
        // The field-by-field conversion is identical to getAll. Changing a column's type requires
        // updating both read methods.
        _tmpCompany_employee_id = _cursor.getString(_cursorIndexOfCompanyEmployeeId);
        final Integer _tmpCompany_id;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompany_id = null;
        } else {
          _tmpCompany_id = _cursor.getInt(_cursorIndexOfCompanyId);
        }
        final String _tmpFname;
        _tmpFname = _cursor.getString(_cursorIndexOfFname);
        final String _tmpLname;
        _tmpLname = _cursor.getString(_cursorIndexOfLname);
        final Boolean _tmpPhoto_required_from_mobile;
        final Integer _tmp;
        // Same three-state flag decoding as in getAll: NULL stays null and any non-zero value
        // becomes true.
        if (_cursor.isNull(_cursorIndexOfPhotoRequiredFromMobile)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPhotoRequiredFromMobile);
        }
        if (_tmp == null) {
          _tmpPhoto_required_from_mobile = null;
        } else {
          _tmpPhoto_required_from_mobile = _tmp != 0;
        }
        final Boolean _tmpLocation_required_from_mobile;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLocationRequiredFromMobile)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfLocationRequiredFromMobile);
        }
        if (_tmp_1 == null) {
          _tmpLocation_required_from_mobile = null;
        } else {
          _tmpLocation_required_from_mobile = _tmp_1 != 0;
        }
        final String _tmpJob_list;
        _tmpJob_list = _cursor.getString(_cursorIndexOfJobList);
        final Integer _tmpJob_capture;
        if (_cursor.isNull(_cursorIndexOfJobCapture)) {
          _tmpJob_capture = null;
        } else {
          _tmpJob_capture = _cursor.getInt(_cursorIndexOfJobCapture);
        }
        final String _tmpBreak_list;
        _tmpBreak_list = _cursor.getString(_cursorIndexOfBreakList);
        final Boolean _tmpBreak_capture;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBreakCapture)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBreakCapture);
        }
        if (_tmp_2 == null) {
          _tmpBreak_capture = null;
        } else {
          _tmpBreak_capture = _tmp_2 != 0;
        }
        final String _tmpFaceid_image;
        _tmpFaceid_image = _cursor.getString(_cursorIndexOfFaceidImage);
        final String _tmpFaceid_image_data;
        _tmpFaceid_image_data = _cursor.getString(_cursorIndexOfFaceidImageData);
        // Doubles and Longs again check isNull first, so NULL and 0 remain distinguishable.
        final Double _tmpMax_work_segment;
        if (_cursor.isNull(_cursorIndexOfMaxWorkSegment)) {
          _tmpMax_work_segment = null;
        } else {
          _tmpMax_work_segment = _cursor.getDouble(_cursorIndexOfMaxWorkSegment);
        }
        final Double _tmpMax_break_segment;
        if (_cursor.isNull(_cursorIndexOfMaxBreakSegment)) {
          _tmpMax_break_segment = null;
        } else {
          _tmpMax_break_segment = _cursor.getDouble(_cursorIndexOfMaxBreakSegment);
        }
        final Boolean _tmpAble_to_do_punch;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAbleToDoPunch)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAbleToDoPunch);
        }
        if (_tmp_3 == null) {
          _tmpAble_to_do_punch = null;
        } else {
          _tmpAble_to_do_punch = _tmp_3 != 0;
        }
        final Boolean _tmpAble_to_view_schedule;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAbleToViewSchedule)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAbleToViewSchedule);
        }
        if (_tmp_4 == null) {
          _tmpAble_to_view_schedule = null;
        } else {
          _tmpAble_to_view_schedule = _tmp_4 != 0;
        }
        final Boolean _tmpAble_to_view_sheet;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAbleToViewSheet)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfAbleToViewSheet);
        }
        if (_tmp_5 == null) {
          _tmpAble_to_view_sheet = null;
        } else {
          _tmpAble_to_view_sheet = _tmp_5 != 0;
        }
        final Boolean _tmpAble_to_view_timeoff;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAbleToViewTimeoff)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAbleToViewTimeoff);
        }
        if (_tmp_6 == null) {
          _tmpAble_to_view_timeoff = null;
        } else {
          _tmpAble_to_view_timeoff = _tmp_6 != 0;
        }
        final String _tmpLast_break;
        _tmpLast_break = _cursor.getString(_cursorIndexOfLastBreak);
        final String _tmpLast_break_id;
        _tmpLast_break_id = _cursor.getString(_cursorIndexOfLastBreakId);
        final String _tmpLast_job_name;
        _tmpLast_job_name = _cursor.getString(_cursorIndexOfLastJobName);
        final String _tmpLast_job_id;
        _tmpLast_job_id = _cursor.getString(_cursorIndexOfLastJoId);
        final String _tmpLast_job_path;
        _tmpLast_job_path = _cursor.getString(_cursorIndexOfLastJobPath);
        final String _tmpLast_punch_address;
        _tmpLast_punch_address = _cursor.getString(_cursorIndexOfLastPunchAddress);
        final Double _tmpLast_punch_latitude;
        if (_cursor.isNull(_cursorIndexOfLastPunchLatitude)) {
          _tmpLast_punch_latitude = null;
        } else {
          _tmpLast_punch_latitude = _cursor.getDouble(_cursorIndexOfLastPunchLatitude);
        }
        final Double _tmpLast_punch_longitude;
        if (_cursor.isNull(_cursorIndexOfLastPunchLongitude)) {
          _tmpLast_punch_longitude = null;
        } else {
          _tmpLast_punch_longitude = _cursor.getDouble(_cursorIndexOfLastPunchLongitude);
        }
        final String _tmpLast_punch_timezone;
        _tmpLast_punch_timezone = _cursor.getString(_cursorIndexOfLastPunchTimezone);
        final String _tmpLast_punch_status;
        _tmpLast_punch_status = _cursor.getString(_cursorIndexOfLastPunchStatus);
        // last_punch_time and the work timing columns come back as nullable Longs in the same
        // order as getAll.
        final Long _tmpLast_punch_time;
        if (_cursor.isNull(_cursorIndexOfLastPunchTime)) {
          _tmpLast_punch_time = null;
        } else {
          _tmpLast_punch_time = _cursor.getLong(_cursorIndexOfLastPunchTime);
        }
        final Long _tmpWork_duration;
        if (_cursor.isNull(_cursorIndexOfWorkDuration)) {
          _tmpWork_duration = null;
        } else {
          _tmpWork_duration = _cursor.getLong(_cursorIndexOfWorkDuration);
        }
        final Long _tmpWork_start_time;
        if (_cursor.isNull(_cursorIndexOfWorkStartTime)) {
          _tmpWork_start_time = null;
        } else {
          _tmpWork_start_time = _cursor.getLong(_cursorIndexOfWorkStartTime);
        }
        final Long _tmpLast_work_duration;
        if (_cursor.isNull(_cursorIndexOfLastWorkDuration)) {
          _tmpLast_work_duration = null;
        } else {
          _tmpLast_work_duration = _cursor.getLong(_cursorIndexOfLastWorkDuration);
        }
        final Long _tmpLast_work_start_time;
        if (_cursor.isNull(_cursorIndexOfLastWorkStartTime)) {
          _tmpLast_work_start_time = null;
        } else {
          _tmpLast_work_start_time = _cursor.getLong(_cursorIndexOfLastWorkStartTime);
        }
        // The last column read, matching placeholder 34 of both write statements.
        final String _tmpPunch_faceid_image_data;
        _tmpPunch_faceid_image_data = _cursor.getString(_cursorIndexOfPunchFaceidImageData);
        // Built with the same argument order as in getAll. A change to the Employee constructor
        // must be made in both places.
        _result = new Employee(_tmpCompany_employee_id,_tmpCompany_id,_tmpFname,_tmpLname,_tmpPhoto_required_from_mobile,_tmpLocation_required_from_mobile,_tmpJob_list,_tmpJob_capture,_tmpBreak_list,_tmpBreak_capture,_tmpFaceid_image,_tmpFaceid_image_data,_tmpMax_work_segment,_tmpMax_break_segment,_tmpAble_to_do_punch,_tmpAble_to_view_schedule,_tmpAble_to_view_sheet,_tmpAble_to_view_timeoff,_tmpLast_break,_tmpLast_break_id,_tmpLast_job_name,_tmpLast_job_id,_tmpLast_job_path,_tmpLast_punch_address,_tmpLast_punch_latitude,_tmpLast_punch_longitude,_tmpLast_punch_timezone,_tmpLast_punch_status,_tmpLast_punch_time,_tmpWork_duration,_tmpWork_start_time,_tmpLast_work_duration,_tmpLast_work_start_time,_tmpPunch_faceid_image_data);
      } else {
        // Null here means no row had this id, which is different from an Employee whose fields are
        // all null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run whether a row was found, none was
      // found or an exception was thrown.
      _cursor.close();
      _statement.release();
    }
  }
}
