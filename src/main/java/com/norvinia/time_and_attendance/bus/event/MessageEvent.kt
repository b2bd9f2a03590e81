/*
 * Status event of type MESSAGE carrying the given text; data empty.
 */
package com.norvinia.time_and_attendance.bus.event

class MessageEvent(message: String) : StatusEvent(EventType.MESSAGE, message, "")
