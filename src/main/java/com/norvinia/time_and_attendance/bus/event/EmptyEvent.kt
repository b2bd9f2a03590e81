/*
 * Status event of type EMPTY with empty message and data.
 */
package com.norvinia.time_and_attendance.bus.event

class EmptyEvent : StatusEvent(EventType.EMPTY, "", "")
