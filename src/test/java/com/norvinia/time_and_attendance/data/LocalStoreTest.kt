/*
 * Checks the Room store round trip. An employee with every column set and one with only its id are
 * written and read back equal, and updateEmployeeStatusWithPunch is checked to replace the row.
 * LocalDataRepository's tasks then load an employee into GhModelEmployee and insert a punch, whose
 * columns are read back with raw SQL. reset clears the database singleton, so getDatabase builds
 * this test's own database.
 */
package com.norvinia.time_and_attendance.data

import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.data.database.AppDataBase
import com.norvinia.time_and_attendance.data.database.LocalDataRepository
import com.norvinia.time_and_attendance.data.employee.Employee
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.punch.Punch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {

    @Before
    fun setUp() = TestBackend.reset()

    /**
     * Every constructor argument is set, so each column's type is exercised on both write and
     * read.
     */
    private val full = Employee(
        "E1", 7, "Ann", "Lee", true, false, "[]", 2, "[]", true, "face.jpg", "ZmFjZQ==",
        8.5, 0.75, true, false, true, false, "Lunch", "B1", "Receiving", "J11", "Warehouse/Receiving",
        "1 Main St", 45.5, -73.25, "EST", "clock_in", 1_700_000_123L, 28_800L, 1_700_000_000L,
        14_400L, 1_699_000_000L, "cHVuY2g="
    )
    /**
     * Only the id is given; with every other field null, this checks that nulls survive storage.
     */
    private val empty = Employee(
        "E2", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null
    )

    @Test
    fun employeesKeepEveryColumnNullsIncludedAndRepositoryTasksRun() {
        val dao = AppDataBase.getDatabase(TestBackend.app)!!.getEmployeeDao()
        dao.persistEmployee(full)
        dao.persistEmployee(empty)
        assertEquals(full, dao.fetchEmployeeById("E1"))
        assertEquals(empty, dao.fetchEmployeeById("E2"))
        // Compared as sets, so the order in which getAll returns rows does not matter.
        assertEquals(setOf(full, empty), dao.getAll().toSet())

        dao.updateEmployeeStatusWithPunch(full.copy(last_punch_status = "break", last_break = "Rest"))
        assertEquals(full.copy(last_punch_status = "break", last_break = "Rest"), dao.fetchEmployeeById("E1"))

        val repository = LocalDataRepository()
        // The task runs asynchronously, so the test waits until GhModelEmployee carries E1 before
        // checking another field copied from the row.
        LocalDataRepository.AsyncTasks.FetchEmployeeTask(repository.employeeDao).execute("E1")
        TestBackend.await { GhModelEmployee.company_employee_id == "E1" }
        assertEquals("Warehouse/Receiving", GhModelEmployee.last_job_path)

        // The row is expected to hold latitude 45.5 and a NULL longitude, as the query below
        // checks.
        val punch = Punch("u-1", "E1", null, null, "J11", 45.5, null, "EST", 1_700_000_200, "clock_in", false)
        LocalDataRepository.AsyncTasks.InsertPunchTask(repository.punchDao).execute(punch)
        val db = AppDataBase.getDatabase(TestBackend.app)!!
        // Waits until the insert is visible, counted with a raw query whose cursor is closed by
        // use.
        TestBackend.await { db.query("SELECT 1 FROM Punch WHERE uuid = 'u-1'", null).use { it.count == 1 } }
        // update is expected to set gh_id to 77 and sync_bln to 1, while the other columns keep
        // their inserted values.
        repository.punchDao.update("u-1", "77")
        db.query("SELECT gh_id, sync_bln, job_id, latitude, longitude, punch_time FROM Punch", null).use {
            it.moveToFirst()
            assertEquals(listOf("77", 1, "J11", 45.5, true, 1_700_000_200L),
                listOf(it.getString(0), it.getInt(1), it.getString(2), it.getDouble(3), it.isNull(4), it.getLong(5)))
        }
    }
}
