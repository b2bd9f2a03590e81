/*
 * Bus event base: type and data stay private; only the message can be read or replaced.
 */
package com.norvinia.time_and_attendance.bus.event

open class StatusEvent(private val type: Int, private var _message: String?, private val data: Any?) {

    var message: String?
        get() = _message
        set(message) {
            _message = message
        }
}
