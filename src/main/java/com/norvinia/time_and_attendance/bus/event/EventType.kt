package com.norvinia.time_and_attendance.bus.event

/**
 * The Int types that StatusEvent's subclasses pass.
 */
object EventType {
    const val EMPTY = 0
    const val ERROR = 1
    const val FAILURE = 2
    const val MESSAGE = 3
}
