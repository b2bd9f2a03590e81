package com.norvinia.time_and_attendance.bus

import a.b.f_2
import a.b.g.a_2

object EventBus {

    private val subject = a_2.b<Any>()

    fun post(o: Any) {
        subject.a(o)
    }

    /**
     * Returns the same subject that post feeds, so subscribers see posted objects.
     */
    fun asObservable(): f_2<Any> {
        return subject
    }

}
