/*
 * Gives callers the punch and employee DAOs of the shared Room database, plus AsyncTask wrappers
 * that each run a single DAO call on a background thread. The constructor reaches the database
 * through MyApplication.instance, so the application instance must exist before a repository is
 * created.
 */
package com.norvinia.time_and_attendance.data.database

import android.os.AsyncTask
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.employee.Employee
import com.norvinia.time_and_attendance.data.employee.EmployeeDao
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.punch.Punch
import com.norvinia.time_and_attendance.data.punch.PunchDao

class LocalDataRepository {
    var punchDao: PunchDao
    var employeeDao: EmployeeDao

    // Background tasks that run the DAO calls off the calling thread
    companion object AsyncTasks {
        /**
         * Each task uses only the first argument passed to execute(), and that argument must be
         * non-null. Any further arguments are ignored.
         */
        class InsertPunchTask(private val punchDao: PunchDao) : AsyncTask<Punch?, Void, Unit>() {
            override fun doInBackground(vararg punches: Punch?) {
                punchDao.insert(punches[0]!!)
            }
        }

        class InsertEmployeeTask(private val employeeDao: EmployeeDao) : AsyncTask<Employee?, Void, Unit>() {
            override fun doInBackground(vararg employees: Employee?) {
                employeeDao.persistEmployee(employees[0]!!)
            }
        }

        class FetchEmployeeTask(private val employeeDao: EmployeeDao) : AsyncTask<String?, Void, Unit>() {
            override fun doInBackground(vararg ids: String?) {
                // When a row is found, GhModelEmployee is restored from it and then runs
                // checkLastPunch on it. An unknown id does nothing.
                employeeDao.fetchEmployeeById(ids[0]!!)?.also(GhModelEmployee::restoreEmployeeFrom)?.also(GhModelEmployee::checkLastPunch)
            }
        }
    }

    init {
        val database: AppDataBase = AppDataBase.getDatabase(MyApplication.instance.applicationContext)!!
        punchDao = database.getPunchDao()
        employeeDao = database.getEmployeeDao()
    }
}
