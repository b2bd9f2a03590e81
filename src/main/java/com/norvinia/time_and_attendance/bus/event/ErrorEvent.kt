/*
 * Status event of type ERROR with empty message and data.
 */
package com.norvinia.time_and_attendance.bus.event

class ErrorEvent : StatusEvent(EventType.ERROR, "", "")
