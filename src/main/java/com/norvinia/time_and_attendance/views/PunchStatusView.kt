/*
 * Shows a punch status, a profile image, and the time elapsed since the current status started.
 * Each run of updateTask posts to the UI thread and formats the seconds since currentStatusStart
 * as h:mm:ss. stopTimer cancels timer when it is set. The companion's splitElapsedTime also checks
 * the work and break segment limits; when one is exceeded, it marks the employee as clocked out
 * and posts a message event.
 */
package com.norvinia.time_and_attendance.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.bus.EventBus
import com.norvinia.time_and_attendance.bus.event.MessageEvent
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.punch.PunchRequest
import com.norvinia.time_and_attendance.deluxeStaging.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Timer
import java.util.TimerTask

class PunchStatusView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    var punch_time: TextView
    var status_type: TextView
    var timer: Timer? = null
    /**
     * Start of the current status in epoch seconds; when null, the current time is used, so the
     * display reads 0h:00m:00s.
     */
    var currentStatusStart: Int? = null
    var profileImage: CircleImageView
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.punch_status_view, this, true)

        status_type = findViewById(R.id.punch_status_type)
        punch_time = findViewById(R.id.punch_time_view)
        profileImage = findViewById(R.id.profileImageView)
    }


    fun stopTimer(){
        timer?.cancel()
    }

    var updateTask: TimerTask = object: TimerTask() {
        override fun run() {

            // post moves the update from the timer thread to the UI thread, where punch_time may
            // be changed.
            this@PunchStatusView.post {
                val currentStart = currentStatusStart?.toDouble() ?: (System.currentTimeMillis()/1000.0)
                val elapsedTime = splitElapsedTime(currentStart)
                // Minutes and seconds are padded to two digits, while hours are not.
                val minFormatted = if(elapsedTime[1] < 10) "0${elapsedTime[1]}" else elapsedTime[1]
                val secFormatted = if(elapsedTime[2] < 10) "0${elapsedTime[2]}" else elapsedTime[2]
                val timeFormatted = String.format("%sh:%sm:%ss", elapsedTime[0], minFormatted, secFormatted)
                punch_time.text = timeFormatted
            }
        }
    }

    companion object {
        @JvmStatic
        fun splitElapsedTime(timeInSeconds: Double): List<Int> {
            // The current time is cut to whole seconds before the start is subtracted, so a
            // fractional start leaves a fractional elapsed value.
            var elapsedTime = (System.currentTimeMillis()/1000.0).toInt().toDouble()
            elapsedTime -= timeInSeconds

            // && binds tighter than ||, so these are two checks: work status past the max work
            // segment, or break status past the max break segment, each gated by its own check
            // flag.
            if(GhModelEmployee.isCheckExceedWorkStatus() && GhModelEmployee.isWorkStatus() && elapsedTime >= GhModelEmployee.getMaxWorkSegment() || GhModelEmployee.isCheckExceedBreakStatus() && GhModelEmployee.isBreakStatus() && elapsedTime >= GhModelEmployee.getMaxBreakSegment()){
                // check exceeded; the message names the status before it is clocked out
                val message: String = if(GhModelEmployee.isWorkStatus()) MyApplication.instance.getString(R.string.work_text) else MyApplication.instance.getString(R.string.break_text)

                GhModelEmployee.last_punch_status = PunchRequest.types.clockOutAction
                GhModelEmployee.last_punch_time = System.currentTimeMillis() / 1000

                EventBus.post(MessageEvent(message))
            }

            // Example: 3725 s gives 1 hour and leaves 125 s, which gives 2 minutes and leaves 5
            // seconds, shown as 1h:02m:05s.
            val hours = (elapsedTime / 3600).toInt()
            elapsedTime -= hours * 3600
            val minutes = ((elapsedTime / 60).toInt())
            elapsedTime -= minutes * 60
            val seconds = elapsedTime.toInt()
            return listOf(hours, minutes, seconds)
        }
    }
}
