/*
 * Declares storage operations on Employee rows. fetchEmployeeById may return null, and its callers
 * check for that.
 */
package com.norvinia.time_and_attendance.data.employee

interface EmployeeDao {
    fun fetchEmployeeById(employeeId: String): Employee?

    fun getAll(): List<Employee>

    fun persistEmployee(employee: Employee): Long

    fun updateEmployeeStatusWithPunch(employee: Employee)
}
