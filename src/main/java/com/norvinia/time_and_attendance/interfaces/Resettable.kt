/*
 * Contract for objects that can return to a starting state through reset.
 */
package com.norvinia.time_and_attendance.interfaces

interface Resettable {
    fun reset()
}
