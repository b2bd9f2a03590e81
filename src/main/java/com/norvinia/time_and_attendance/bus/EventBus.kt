/*
 * Process-wide publish/subscribe hub: subscribers to asObservable get only objects posted after
 * they subscribe.
 */
package com.norvinia.time_and_attendance.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EventBus {

    private val subject = PublishSubject.create<Any>()

    fun post(o: Any) {
        subject.onNext(o)
    }

    fun asObservable(): Observable<Any> {
        return subject
    }

}
