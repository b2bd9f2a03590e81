/*
 * Records punches through a shared screen. Subclasses supply their views through initViews and
 * setupUi, and onViewCreated then wires a collapsible options panel, a punch/photo button,
 * LiveData observers and an embedded map. Punch state flows in from PunchManager's breaks and jobs
 * LiveData, which fill the action view matching the current punch type, and from GhModelEmployee,
 * which feeds the status header and the last-punch map marker. The map view needs every fragment
 * lifecycle call, so each override forwards to it. The order in onViewCreated matters: the
 * subclass hooks run first so the fields they set are ready for the steps that follow.
 */
package com.norvinia.time_and_attendance.fragment.punch

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.norvinia.time_and_attendance.activity.CameraActivity
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.bus.EventBus
import com.norvinia.time_and_attendance.bus.event.ErrorEvent
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.punch.PunchManager
import com.norvinia.time_and_attendance.data.punch.PunchRequest
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.views.MapLayoutResizer
import com.norvinia.time_and_attendance.views.PunchActionView
import com.norvinia.time_and_attendance.views.PunchMapView
import com.norvinia.time_and_attendance.views.PunchStatusView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.util.HashMap
import java.util.Timer

abstract class PunchBaseFragment : Fragment(), OnMapReadyCallback {
    /**
     * True while the options panel and extra action are shown; the toggle listener reads it before
     * flipping it, so it must start false to match the collapsed layout.
     */
    var optionsExpanded = false
    /**
     * Anchors for the toggle button's top constraint: collapsing attaches it below expandedAnchor,
     * expanding below collapsedAnchor; both must be set before the first click.
     */
    var expandedAnchor: View? = null
    var collapsedAnchor: View? = null
    var scrollView: ScrollView? = null
    var rootLayout: ConstraintLayout? = null
    var defaultStatusText: String? = null
    /**
     * Color resource id, not a color value; it is resolved with ContextCompat.getColor and must be
     * non-null by the time the status view is updated.
     */
    var profileBorderColor: Int? = null
    var showOptionsText: SpannableString? = null

    private val mapViewBundleKey = "MapViewBundleKey"

    // Cache of views looked up by id, created on first use
    private var viewCache: HashMap<Int, View?>? = null

    private var punchMapView: PunchMapView? = null

    /**
     * Called first in onViewCreated; implementations assign the view fields (anchors, layout,
     * action views, buttons) that later steps dereference, several with !!.
     */
    abstract fun initViews(view: View)
    abstract fun setupUi()

    // Finds a view by id only once and keeps it in the cache
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so ids not found in the layout are looked up again on
        // each call.
        var view = viewCache!![id]
        if (view == null) {
            // Without a view hierarchy, before the view exists or after it is destroyed, nothing
            // is cached and null is returned.
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    protected var breakActionView: PunchActionView? = null
    protected var jobActionView: PunchActionView? = null
    protected var secondaryJobActionView: PunchActionView? = null
    protected var extraActionView: PunchActionView? = null
    protected var punchStatusView: PunchStatusView? = null
    protected var optionsView: View? = null
    protected var toggleButton: Button? = null
    protected var capturePhotoButton: Button? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colors the characters from index 24 up to 39 of the show_all_options text;
        // SpannableString throws if that string is shorter than 40 characters.
        showOptionsText = SpannableString(getString(R.string.show_all_options)).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.teal)),
                24,
                40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Layout initialization
        initViews(view)

        // UI setup
        setupUi()

        // --- StatusView update ---
        updateStatusView()


        // Initial state (collapsed)
        optionsView?.visibility = View.GONE
        // Start collapsed so the layout matches optionsExpanded being false.
        extraActionView?.visibility = View.GONE
        toggleButton?.text = showOptionsText
        optionsExpanded = false
        toggleButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val set = androidx.constraintlayout.widget.ConstraintSet()
                // The delayed transition must begin before applyTo so the constraint and
                // visibility changes animate.
                androidx.transition.TransitionManager.beginDelayedTransition(rootLayout as ViewGroup)
                set.clone(rootLayout)
                // Branches on the state before the click: the first click sees false, takes the
                // else branch, shows both views and switches the label to show_less_options.
                if (optionsExpanded) {
                    set.clear(toggleButton!!.id)
                    set.connect(toggleButton!!.id, androidx.constraintlayout.widget.ConstraintSet.TOP, expandedAnchor!!.id, androidx.constraintlayout.widget.ConstraintSet.BOTTOM)
                    set.setVisibility(optionsView!!.id, View.GONE)
                    set.setVisibility(extraActionView!!.id, View.GONE)
                } else {
                    set.clear(toggleButton!!.id)
                    set.connect(toggleButton!!.id, androidx.constraintlayout.widget.ConstraintSet.TOP, collapsedAnchor!!.id, androidx.constraintlayout.widget.ConstraintSet.BOTTOM)
                    set.setVisibility(optionsView!!.id, View.VISIBLE)
                    set.setVisibility(extraActionView!!.id, View.VISIBLE)
                }
                set.applyTo(rootLayout)
                // Only when expanding, wait 300 ms so the layout change has run before scrolling
                // down to the newly shown options.
                if (!optionsExpanded) {
                    // Scroll ScrollView to bottom after adding options
                    scrollView?.postDelayed({
                        scrollView?.fullScroll(View.FOCUS_DOWN)
                    }, 300L)
                }
                toggleButton?.text =
                    if (optionsExpanded) showOptionsText else getString(R.string.show_less_options)
                // Flipped last because the label choice and the scroll check above both depend on
                // the old value.
                optionsExpanded = !optionsExpanded
            }

        })

        // also returns the button itself, so the elvis fallback runs only when there is no capture
        // button, and the listener then goes on optionsView.
        capturePhotoButton?.also { it.setOnClickListener(CapturePhotoClickListener) } ?: optionsView?.setOnClickListener(
            CapturePhotoClickListener
        )
        // Observers for punch data
        PunchManager.breaks.also { lvBreaks ->
            lvBreaks.observe(viewLifecycleOwner, Observer {
                // Reads the LiveData's current value rather than the lambda argument; the break
                // view changes only while the current punch type is the break action.
                if (lvBreaks.value != null) {
                    val currentPunchType = PunchManager.currentPunchType
                    if (currentPunchType == PunchRequest.breakAction) { // break
                        breakActionView?.selectedBreak = lvBreaks.value
                        breakActionView?.findViewById<TextView?>(R.id.action_name)?.text =
                            lvBreaks.value?.break_type
                    }
                }
            })
        }
        PunchManager.jobs.also { lvJobs ->
            lvJobs.observe(viewLifecycleOwner, Observer {
                if (lvJobs.value != null) {
                    val currentPunchType = PunchManager.currentPunchType
                    // Job selections go to jobActionView for transfers and to
                    // secondaryJobActionView for clock-ins; other punch types leave both
                    // unchanged.
                    val isTransferAction = when (currentPunchType) {
                        PunchRequest.transferAction -> true else -> false
                    }
                    if (isTransferAction) {
                        jobActionView?.apply {
                            selectedJob = lvJobs.value
                        }
                        jobActionView?.findViewById<TextView?>(R.id.action_name)?.text =
                            lvJobs.value?.job_name
                    } else {
                        val isClockInAction = when (currentPunchType) {
                            PunchRequest.clockInAction -> true else -> false
                        }
                        if (isClockInAction) {
                            secondaryJobActionView?.apply {
                                selectedJob = lvJobs.value
                            }
                            secondaryJobActionView?.findViewById<TextView?>(R.id.action_name)?.text =
                                lvJobs.value?.job_name
                        }
                    }
                }
            })
        }

        punchMapView = view.findViewById<PunchMapView?>(R.id.punch_map_view)
        // The map view needs onCreate with the saved state before getMapAsync, which later calls
        // back into onMapReady on this fragment.
        punchMapView?.mapView?.onCreate(savedInstanceState)
        punchMapView?.mapView?.getMapAsync(this)

        scrollView?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * A stateless object shared by all instances; it uses the application context, so it holds no
     * reference to any fragment.
     */
    private object CapturePhotoClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The punch is submitted before the photo check, so it is sent whether or not the
            // camera opens.
            PunchManager.submitPunch(PunchRequest.getPunchAction())
            if (GhModelEmployee.doCapturePhoto()) {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application
                // context rather than from an activity.
                Intent(
                    MyApplication.instance.getApplicationContext(),
                    CameraActivity::class.java
                ).let { camera ->
                    camera.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    MyApplication.instance.applicationContext.startActivity(camera)
                }
            } else {
                // When no photo is required, an ErrorEvent is posted on the bus instead.
                EventBus.post(ErrorEvent())
            }
        }
    }

    // --- StatusView update logic ---
    private fun updateStatusView() {
        punchStatusView?.apply {
            // The header timer counts from the last punch time, narrowed to Int.
            currentStatusStart = GhModelEmployee.getLastPunchTime().toInt()
            // Tick the status timer every second
            timer = Timer()
            // Runs updateTask immediately and then every 1000 ms on a new Timer; resetStatusView
            // stops it through stopTimer.
            timer?.schedule(updateTask, 0L, 1000L)
            status_type.text = GhModelEmployee.last_job_name ?: defaultStatusText
            profileImage.setImageBitmap(GhModelEmployee.getPunchImage())
            profileImage.setBorderColor(
                ContextCompat.getColor(this@PunchBaseFragment.context!!, profileBorderColor!!)
            )
        }
    }

    /**
     * Goes through the view cache, so it only refreshes while the fragment has a view.
     */
    fun refreshProfileImage() {
        (findCachedView(R.id.punch_status_view) as PunchStatusView?)?.apply {
            profileImage.setImageBitmap(GhModelEmployee.getPunchImage())
        }
    }

    fun resetStatusView() {
        (findCachedView(R.id.punch_status_view) as PunchStatusView?)?.apply {
            stopTimer()
        }
    }

    override fun onResume() {
        super.onResume()
        punchMapView?.mapView?.onResume()
    }

    override fun onPause() {
        // The map is paused before the fragment's own onPause, the reverse of the resume order.
        punchMapView?.mapView?.onPause()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        punchMapView?.mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        punchMapView?.mapView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        punchMapView?.mapView?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Makes sure a nested bundle exists under mapViewBundleKey before the map view writes its
        // own state into outState.
        if (outState.getBundle(mapViewBundleKey) == null) {
            val bundle = Bundle()
            outState.putBundle(mapViewBundleKey, bundle)
        }
        punchMapView?.mapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        punchMapView?.mapView?.onLowMemory()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        punchMapView?.run {
            // Only an explicit false disables the map, so a null location_required_from_mobile
            // with both coordinates present still shows it; either coordinate missing hides the
            // whole view.
            if (GhModelEmployee.location_required_from_mobile == false
                || GhModelEmployee.last_punch_latitude == null
                || GhModelEmployee.last_punch_longitude == null
            ) {
                visibility = View.GONE
            } else {
                val address = GhModelEmployee.last_punch_address
                // The address label and icon are shown together only for a non-empty address.
                if (!address.isNullOrEmpty()) {
                    // Display text in addressLabel
                    findViewById<TextView>(R.id.address_label).apply {
                        text = address
                        visibility = View.VISIBLE
                    }
                    // Show the icon
                    findViewById<ImageView>(R.id.address_icon).visibility = View.VISIBLE
                } else {
                    // If address is empty, hide both
                    findViewById<TextView>(R.id.address_label).also { it.visibility = View.GONE }
                    findViewById<ImageView>(R.id.address_icon).also { it.visibility = View.GONE }
                }
            }
            // Runs whether or not the view was hidden: clears old markers and zooms in one level.
            googleMap.clear()
            googleMap.moveCamera(CameraUpdateFactory.zoomIn())
            // The marker, camera move and click listener are added only when both coordinates are
            // non-null.
            GhModelEmployee.last_punch_latitude
                ?.let { GhModelEmployee.last_punch_longitude?.let { it1 -> LatLng(it, it1) } }
                ?.also { lastKnownCoords ->
                    googleMap.addMarker(MarkerOptions().position(lastKnownCoords))
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(lastKnownCoords))
                    // Inside run, this is the PunchMapView, so the resizer receives the map view
                    // rather than the fragment.
                    googleMap.setOnMapClickListener(MapLayoutResizer(this))
                }

        }
    }

    /**
     * Dropping cached views lets findCachedView look up fresh views from a recreated hierarchy.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared once the view is destroyed so references to the old views are not handed out
        // later.
        clearViewCache()
    }

}
