/*
 * Hosts one of three child screens (clock-out, break or work), chosen from the employee's last
 * punch status, and keeps that choice current while the fragment is visible. updateViewForStatus
 * makes the choice and commits the child transaction. It runs when the view is created, on every
 * resume, and after failure or message events from the EventBus. The bus subscription lives from
 * onResume to onPause, and each event is handled 100 ms later on the main thread through a shared
 * Handler, which onPause clears along with the subscription. Profile events also refresh the
 * drawer header's photo and name.
 */
package com.norvinia.time_and_attendance.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.norvinia.time_and_attendance.activity.BottomNavigationActivity
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.bus.EventBus
import com.norvinia.time_and_attendance.bus.event.EmptyEvent
import com.norvinia.time_and_attendance.bus.event.FailureEvent
import com.norvinia.time_and_attendance.bus.event.MessageEvent
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.punch.PunchRequest
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.fragment.punch.BreakViewFragment
import com.norvinia.time_and_attendance.fragment.punch.ClockOutFragment
import com.norvinia.time_and_attendance.fragment.punch.WorkViewFragment
import com.norvinia.time_and_attendance.helpers.CommonUtils
import de.hdodenhof.circleimageview.CircleImageView

class DashboardFragment : BaseSpinnerFragment() {

    /**
     * Each child is created once, on first use, and then reused, so updateViewForStatus always
     * swaps and resets the same instances.
     */
    private val clockOutFragment by lazy { ClockOutFragment() }
    val breakViewFragment by lazy { BreakViewFragment() }
    val workViewFragment by lazy { WorkViewFragment() }
    private var subscription: io.reactivex.disposables.Disposable? = null
    /**
     * Bound to the main looper, so event handling that touches views runs on the UI thread
     * whichever thread the bus emits on.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Also run from onResume(), so the child view follows the latest punch status when this fragment
        // shows again.
        updateViewForStatus()
        val appCompatActivity = (activity as AppCompatActivity)
        val actionBar = appCompatActivity.supportActionBar
        actionBar?.show()
        activity?.findViewById<Toolbar?>(R.id.toolbar)?.findViewById<TextView?>(R.id.toolbar_title)?.text = getString(R.string.dashboard)

        CommonUtils.logEvent("UI", "onViewCreated", "DashboardFragment")
    }

    override fun onResume() {
        super.onResume()
        updateViewForStatus()
        // A new subscription is made on each resume and disposed in onPause, so only one is live
        // while the fragment is resumed.
        subscription = EventBus.asObservable().subscribe(object : io.reactivex.functions.Consumer<Any> {
            override fun accept(event: Any?) {
                // Each event is handled 100 ms later, and onPause removes any handling still
                // pending.
                handler.postDelayed({
                    when (event) {
                        is EmptyEvent -> {
                            if (workViewFragment.isAdded) workViewFragment.refreshProfileImage()
                            if (breakViewFragment.isAdded) breakViewFragment.refreshProfileImage()
                            (activity as BottomNavigationActivity).apply {
                                findViewById<DrawerLayout>(R.id.drawer_layout)
                                        .findViewById<CircleImageView>(R.id.profile_image_view)
                                        .setImageBitmap(GhModelEmployee.getProfileImage())
                                findViewById<DrawerLayout>(R.id.drawer_layout)
                                        .findViewById<TextView>(R.id.profile_title).text = GhModelEmployee.getName()

                            }
                        }
                        is FailureEvent -> updateViewForStatus()
                        is MessageEvent -> {
                            updateViewForStatus()
                            // If a spinner dialog is already showing, no second message is shown,
                            // but the child view has still been updated on the line above.
                            if (spinnerHelper.dialog?.isShowing == true) return@postDelayed
                            showSpinner(MyApplication.instance.getString(R.string.exceed_max_time_clock_out, event.message), true)
                            // Asks spinnerHelper to dismiss this message spinner after 5000 ms.
                            spinnerHelper.dismissAfter(5000L)
                        }
                    }
                }, 100L)
            }
        })
    }

    override fun onPause() {
        // Pairs with the subscribe in onResume(). The subscription stays null until onResume() runs, and the
        // safe call covers that case. Events still waiting in the handler are dropped with it;
        // onResume() brings the view up to date again.
        subscription?.dispose()
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    /**
     * clockOutAction selects the clock-out child and breakAction the break child; any other status
     * selects the work child. Of the break and work children, whichever is not selected gets
     * resetStatusView, so both are reset on clock-out. Reading breakViewFragment or
     * workViewFragment here creates that child if it does not exist yet.
     */
    fun updateViewForStatus() {
        val fragment: Fragment
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        when (GhModelEmployee.last_punch_status) {
            PunchRequest.types.clockOutAction -> {
                fragment = clockOutFragment
                breakViewFragment.resetStatusView()
                workViewFragment.resetStatusView()
                CommonUtils.logEvent("UI", "determineViewToShow: clockout", "DashboardFragment")
            }
            PunchRequest.types.breakAction -> {
                fragment = breakViewFragment
                workViewFragment.resetStatusView()
                CommonUtils.logEvent("UI", "determineViewToShow: break", "DashboardFragment")
            }
            else -> {
                fragment = workViewFragment
                breakViewFragment.resetStatusView()
                CommonUtils.logEvent("UI", "determineViewToShow: work", "DashboardFragment")
            }

        }
        // A child that is already added is detached and attached again; otherwise it replaces
        // dashboard_view.
        if (fragment.isAdded) {
            // Detaching and then attaching in one transaction tears down the child's view and
            // builds it again, so it reflects the current punch state.
            transaction.detach(fragment)
            transaction.attach(fragment)
        } else {
            transaction.replace(R.id.dashboard_view, fragment)
        }
        // commit() is asynchronous: the swap happens when the child fragment manager runs its
        // pending transactions, not before this method returns.
        transaction.commit()
    }
}
