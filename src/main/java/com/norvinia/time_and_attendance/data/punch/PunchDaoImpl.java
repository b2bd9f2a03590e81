package com.norvinia.time_and_attendance.data.punch;

import androidx.j.f;
import androidx.j.j;

public final class PunchDaoImpl implements PunchDao {
  private final f database;

  private final androidx.j.c_2 insertionAdapter;

  private final j updateStatement;

  public PunchDaoImpl(final f database) {
    this.database = database;
    this.insertionAdapter = new androidx.j.c_2<Punch>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a second punch with the same uuid overwrite the stored row
        // instead of failing. The twelve placeholders follow the column order that bind uses.
        return "INSERT OR REPLACE INTO `Punch`(`uuid`,`company_employee_id`,`break_id`,`gh_id`,`image`,`job_id`,`latitude`,`longitude`,`timezone`,`punch_time`,`punch_type`,`sync_bln`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.k.a.f statement, final Punch value) {
        // Each index matches the column's position in the insert query. A null field takes the
        // one-argument call and a set field takes the two-argument call.
        if (value.uuid == null) {
          statement.a(1);
        } else {
          statement.a(1, value.uuid);
        }
        if (value.companyEmployeeId == null) {
          statement.a(2);
        } else {
          statement.a(2, value.companyEmployeeId);
        }
        if (value.breakId == null) {
          statement.a(3);
        } else {
          statement.a(3, value.breakId);
        }
        if (value.ghId == null) {
          statement.a(4);
        } else {
          statement.a(4, value.ghId);
        }
        if (value.image == null) {
          statement.a(5);
        } else {
          statement.a(5, value.image);
        }
        if (value.jobId == null) {
          statement.a(6);
        } else {
          statement.a(6, value.jobId);
        }
        if (value.latitude == null) {
          statement.a(7);
        } else {
          statement.a(7, value.latitude);
        }
        if (value.longitude == null) {
          statement.a(8);
        } else {
          statement.a(8, value.longitude);
        }
        if (value.timezone == null) {
          statement.a(9);
        } else {
          statement.a(9, value.timezone);
        }
        if (value.punchTime == null) {
          statement.a(10);
        } else {
          statement.a(10, value.punchTime);
        }
        if (value.punchType == null) {
          statement.a(11);
        } else {
          statement.a(11, value.punchType);
        }
        // sync_bln is an INTEGER column, so true is stored as 1 and false as 0. Null stays null
        // instead of becoming false.
        final Integer _tmp;
        if (value.syncBln == null) {
          _tmp = null;
        } else {
          _tmp = value.syncBln ? 1 : 0;
        }
        if (_tmp == null) {
          statement.a(12);
        } else {
          statement.a(12, _tmp);
        }
      }
    };
    this.updateStatement = new j(database) {
      @Override
      public String createQuery() {
        // Setting gh_id also marks the row synced. If no row has this uuid, nothing changes.
        final String _query = "UPDATE punch SET gh_id = ?, sync_bln = 1 WHERE uuid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Punch punch) {
    // e() is reached only when insertAndReturnId returns without throwing. d() runs in finally
    // either way.
    database.c();
    try {
      final long _result = insertionAdapter.insertAndReturnId(punch);
      database.e();
      return _result;
    } finally {
      database.d();
    }
  }

  @Override
  public void update(final String uuid, final String ghId) {
    // The acquired statement is released in finally, so it is returned even when binding or
    // executing throws.
    final androidx.k.a.f _stmt = updateStatement.acquire();
    database.c();
    try {
      // Index 1 is gh_id and index 2 is uuid, in the order of the query's placeholders.
      if (ghId == null) {
        _stmt.a(1);
      } else {
        _stmt.a(1, ghId);
      }
      if (uuid == null) {
        _stmt.a(2);
      } else {
        _stmt.a(2, uuid);
      }
      _stmt.a();
      database.e();
    } finally {
      database.d();
      updateStatement.release(_stmt);
    }
  }
}
