package com.norvinia.time_and_attendance.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.norvinia.time_and_attendance.data.employee.EmployeeDao
import com.norvinia.time_and_attendance.data.punch.PunchDao

abstract class AppDataBase : RoomDatabase() {
    abstract fun getPunchDao(): PunchDao
    abstract fun getEmployeeDao(): EmployeeDao

    companion object {
        @Volatile
        private var instance: AppDataBase? = null
        /**
         * Returns the one shared instance, built from the application context so no activity
         * context is held by it. Employee data arrives on the main thread (GhApi.handleEmployeeResponse
         * after observeOn(mainThread)), so the database allows queries there.
         */
        fun getDatabase(context: Context): AppDataBase? {
            if (instance == null) {
                synchronized(AppDataBase::class) {
                    if (instance == null) instance = Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, "GetHired.db").allowMainThreadQueries().build()
                }
            }
            return instance
        }
    }
}
