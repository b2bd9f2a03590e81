/*
 * Status event of type FAILURE with empty message and data.
 */
package com.norvinia.time_and_attendance.bus.event

class FailureEvent : StatusEvent(EventType.FAILURE, "", "")
