/*
 * Inflates a punch action card with a type label, a selection label, a list button and an action
 * button, and configures it from the punch type tag passed to setViewStyle. That tag picks the
 * labels and colour, whether the selection row shows, and which list screen opens when a label or
 * the list button is tapped. The action button checks PunchManager for a pending punch and a
 * required selection. It then records the tag as the current punch type and either launches
 * CameraActivity or posts an ErrorEvent.
 */
package com.norvinia.time_and_attendance.views

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.norvinia.time_and_attendance.activity.CameraActivity
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.bus.EventBus
import com.norvinia.time_and_attendance.bus.event.ErrorEvent
import com.norvinia.time_and_attendance.data.employee.EmployeeBreak
import com.norvinia.time_and_attendance.data.employee.EmployeeJob
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.punch.PunchManager
import com.norvinia.time_and_attendance.data.punch.PunchRequest
import com.norvinia.time_and_attendance.deluxeStaging.R

class PunchActionView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var actionNameView: TextView
    private var actionTypeView: TextView
    private var actionButton: Button
    private var showListButton: ImageView

    /**
     * Set by setViewStyle and read later by the click handlers and openListFragment, so it is null
     * until setViewStyle runs.
     */
    private var viewTag: String? = null

    /**
     * Selections checked by the action button: selectedBreak for the break tag, selectedJob for
     * every other tag.
     */
    var selectedJob: EmployeeJob? = null
    var selectedBreak: EmployeeBreak? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.punch_action_view, this, true)

        actionTypeView = findViewById(R.id.action_type)
        actionNameView = findViewById(R.id.action_name)
        actionButton = findViewById(R.id.action_button)
        showListButton = findViewById(R.id.show_list_button)
    }


    fun setViewStyle(tag: String){
        viewTag = tag

        if(tag == PunchRequest.types.breakAction){
            applyStyle("Type", "Choose a break type", "Take a Break", R.color.COLOR_ONBREAK)
        } else if(tag == PunchRequest.types.clockInAction){
            applyStyle("Job", "Please choose a job", "Clock In", R.color.COLOR_CLOCKEDIN)
        } else if(tag == PunchRequest.types.transferAction){
            applyStyle("Job", "Please choose a job", "Transfer", R.color.COLOR_CLOCKEDIN)
        } else if(tag == PunchRequest.types.resumeWorkAction){
            applyStyle("Job", "Please choose a job", "Resume", R.color.COLOR_CLOCKEDIN)
        }

        // The break tag follows the break capture setting and every other tag follows the job
        // capture setting; with capture off, both labels and the list button are hidden.
        var doCapture = if(tag == PunchRequest.types.breakAction) {
            GhModelEmployee.doCaptureBreak()
        } else {
            GhModelEmployee.doCaptureJob()
        }

        actionNameView.visibility = if(doCapture) View.VISIBLE else View.GONE
        actionTypeView.visibility = actionNameView.visibility
        showListButton.visibility = actionNameView.visibility

        // Without capture, the card shrinks to its button: wrap height, no border, and a 5 px
        // vertical margin on the button.
        if(!doCapture){
            // This changes the card's own layout params, so they must already be set when
            // setViewStyle is called.
            layoutParams.height = LayoutParams.WRAP_CONTENT
            background = null

            // This local shadows the card's layoutParams and refers to the button's params, which
            // are changed in place.
            val layoutParams = actionButton.layoutParams as LayoutParams

            layoutParams.setMargins(0, 5, 0, 5)
        }

        actionButton.setOnClickListener {

            val application = MyApplication.instance
            val pendingPunch = PunchManager.pendingPunch

            val builder = AlertDialog.Builder(context!!)

            // A punch still pending in PunchManager blocks a new one; the dialog is shown through
            // post on this view's message queue.
            if(pendingPunch != null){
                builder.setMessage("you punched too frequently, please try agian later")
                builder.setPositiveButton("OK") { _, _ ->}

                post {
                    val alert = builder.create()
                    alert.show()
                }

                return@setOnClickListener
            }

            var selectedItem: Any? = if(viewTag == PunchRequest.types.breakAction) selectedBreak else selectedJob

            // isJobCaptureRequired gates both break and job tags, so a missing selection blocks
            // the punch only when that flag is set.
            if(GhModelEmployee.isJobCaptureRequired() && selectedItem == null){
                builder.setMessage(if(viewTag == PunchRequest.types.breakAction) "Please select a break" else "Please select a job")
                builder.setPositiveButton("OK") { _, _ ->}

                post {
                    val alert = builder.create()
                    alert.show()
                }

                return@setOnClickListener
            }

            // Stored in shared PunchManager state before the camera activity starts or the error
            // event is posted.
            PunchManager.currentPunchType = viewTag

            if(GhModelEmployee.doCapturePhoto()){
                val cameraIntent = Intent(application.applicationContext, CameraActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                application.applicationContext.startActivity(cameraIntent)
            } else {
                EventBus.post(ErrorEvent())
            }
        }

        // The list button and both labels all open the same list screen.
        showListButton.setOnClickListener {
            openListFragment()
        }

        actionNameView.setOnClickListener {
            openListFragment()
        }

        actionTypeView.setOnClickListener {
            openListFragment()
        }

        // A break card with break capture off collapses to zero height, overriding the wrap height
        // set above.
        if(tag == PunchRequest.types.breakAction && !GhModelEmployee.doCaptureBreak()){
            layoutParams.height = 0
        }
    }

    /**
     * colorRes is a color resource id, used for the 4 px border and for the fill of the fully
     * rounded button.
     */
    private fun applyStyle(type: String, name: String, actionButtonName: String, colorRes: Int) {

        actionTypeView.text = type
        actionNameView.text = name
        actionButton.text = actionButtonName

        // The card gets an outlined rectangle with 15 px corners, which replaces any earlier
        // background.
        val shape = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setStroke(4, ContextCompat.getColor(context, colorRes))
            cornerRadius = 15f
        }

        background = shape

        val shapeForButton = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(context, colorRes))
            cornerRadius = 100f
        }

        actionButton.background = shapeForButton
    }

    /**
     * Stores the tag as the current punch type, then navigates with slide animations to the break
     * list for the break tag and to the job list otherwise. findNavController needs a
     * NavController reachable from this view.
     */
    fun openListFragment() {
        PunchManager.currentPunchType = viewTag
        val targetId = if (viewTag == PunchRequest.types.breakAction) R.id.breakListFragment else R.id.jobListFragment

        val navOptions = navOptions(SlideAnimationOptions)

        findNavController().navigate(targetId, null, navOptions)
    }
}
