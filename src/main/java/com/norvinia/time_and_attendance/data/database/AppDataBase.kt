package com.norvinia.time_and_attendance.data.database

import android.content.Context
import androidx.j.e
import androidx.j.f
import com.norvinia.time_and_attendance.data.employee.EmployeeDao
import com.norvinia.time_and_attendance.data.punch.PunchDao

abstract class AppDataBase : f() {
    abstract fun getPunchDao(): PunchDao
    abstract fun getEmployeeDao(): EmployeeDao

    companion object {
        private var instance: AppDataBase? = null
        /**
         * Returns the one shared instance, built from the application context so no activity
         * context is held by it.
         */
        fun getDatabase(context: Context): AppDataBase? {
            if (instance == null) {
                synchronized(AppDataBase::class) {
                    instance = e.a(context.applicationContext, AppDataBase::class.java, "GetHired.db").a()
                }
            }
            return instance
        }
    }
}
