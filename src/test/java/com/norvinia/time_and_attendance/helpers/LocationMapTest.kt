/*
 * Robolectric tests that check how a punch picks up the device's last known location, which
 * location provider wins, and how the punch fragment's map shows the last punch. Locations are
 * seeded through the shadow LocationManager by fix, and permissions are granted through the shadow
 * application. For the map, PunchBaseFragment.onMapReady is handed a GoogleMap built over dynamic
 * proxies that record every delegate call. Each test starts from TestBackend.reset(), and the map
 * test changes GhModelEmployee's fields between calls to onMapReady.
 */
package com.norvinia.time_and_attendance.helpers

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzaj
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.dynamic.IObjectWrapper
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.data.database.AppDataBase
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.fragment.punch.PunchBaseFragment
import com.norvinia.time_and_attendance.views.PunchActionView
import com.norvinia.time_and_attendance.views.PunchMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LocationMapTest {

    @Before
    fun setUp() = TestBackend.reset()

    /**
     * A getter rather than a stored value, so the service is looked up from TestBackend.app each
     * time it is read.
     */
    private val locationManager get() = TestBackend.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Marks the provider enabled and gives it a last known location; calling it again for the same
     * provider gives it the new coordinates.
     */
    private fun fix(provider: String, latitude: Double, longitude: Double) {
        shadowOf(locationManager).setProviderEnabled(provider, true)
        shadowOf(locationManager).simulateLocation(Location(provider).apply { this.latitude = latitude; this.longitude = longitude })
    }

    @Test
    fun punchCarriesTheLastKnownLocationWhenRequired() {
        // Turns on the location requirement in E100's server data before the dashboard loads the
        // employee.
        TestBackend.server.employee("E100")["location_required_from_mobile"] = 1.0
        shadowOf(TestBackend.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fix(LocationManager.GPS_PROVIDER, 10.0, 20.0)
        // The two fixes have different coordinates, so the values asserted below show which
        // provider's fix went into the punch: the network one.
        fix(LocationManager.NETWORK_PROVIDER, 45.5, -73.25)
        val main = TestBackend.openDashboard()

        main.findViewById<PunchActionView>(R.id.clock_in_view_in_clock_out_fragment).findViewById<Button>(R.id.action_button).performClick()
        // The punch reaches the server asynchronously, so the test waits for it before reading the
        // last recorded punch.
        TestBackend.await { TestBackend.server.punches.isNotEmpty() }

        val posted = TestBackend.server.punches.last()
        // The punch arrives as form fields, so the coordinates are compared as the strings "45.5"
        // and "-73.25".
        assertEquals(listOf("45.5", "-73.25"), listOf(posted["latitude"], posted["longitude"]))
        val db = AppDataBase.getDatabase(TestBackend.app)!!
        // The local Punch row may be written after the server has answered, so the query is
        // repeated until its first row holds 45.5; use closes each cursor.
        TestBackend.await { db.query("SELECT latitude FROM Punch", null).use { it.moveToFirst() && it.getDouble(0) == 45.5 } }
        // A delta of 0.0 asks for the exact value copied into the in-memory employee.
        assertEquals(-73.25, GhModelEmployee.last_punch_longitude!!, 0.0)
    }

    @Test
    fun networkFixComesBeforeGpsAndNothingWithoutPermissionOrProvider() {
        val helper = LocationHelper(TestBackend.app)
        // No permission and no fix yet: null.
        assertNull(helper.fetchLastLocation())
        fix(LocationManager.GPS_PROVIDER, 10.0, 20.0)
        // A GPS fix alone still gives null while no location permission is granted.
        assertNull(helper.fetchLastLocation())

        shadowOf(TestBackend.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Coarse permission is enough here, and with only GPS set, its latitude 10.0 comes back.
        assertEquals(10.0, helper.fetchLastLocation()!!.latitude, 0.0)
        fix(LocationManager.NETWORK_PROVIDER, 45.5, -73.25)
        // Once a network fix exists it is taken over GPS: 45.5 rather than 10.0.
        assertEquals(45.5, helper.fetchLastLocation()!!.latitude, 0.0)
    }

    /** A map as Play services would hand it to onMapReady, recording the calls made on it. */
    private fun recordingMap(calls: MutableList<Pair<String, Any?>>): GoogleMap {
        // A wrapper proxy whose every method returns null.
        val wrapper = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IObjectWrapper::class.java)) { _, _, _ -> null }
        // CameraUpdateFactory.zza is handed a delegate proxy whose every method returns that
        // wrapper.
        CameraUpdateFactory.zza(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, _, _ -> wrapper } as ICameraUpdateFactoryDelegate)
        // Each map call is recorded as its method name and its first argument (null when it has
        // none); every call returns null.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, method, args ->
            calls.add(method.name to args?.firstOrNull()); null
        }
        return GoogleMap(delegate as IGoogleMapDelegate)
    }

    private fun FragmentActivity.punchFragment(): PunchBaseFragment {
        // Walks child fragment managers recursively, so a PunchBaseFragment nested at any depth is
        // found; first throws if none is added.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        return all(supportFragmentManager.fragments).filterIsInstance<PunchBaseFragment>().first { it.isAdded }
    }

    @Test
    fun mapHidesOrShowsTheLastPunchAndTogglesItsHeight() {
        val main = TestBackend.openDashboard()
        val fragment = main.punchFragment()
        val mapView = main.findViewById<PunchMapView>(R.id.punch_map_view)
        val calls = mutableListOf<Pair<String, Any?>>()

        GhModelEmployee.location_required_from_mobile = false
        fragment.onMapReady(recordingMap(calls))
        // With location not required, onMapReady hides the map.
        assertEquals(View.GONE, mapView.visibility)

        GhModelEmployee.location_required_from_mobile = true
        GhModelEmployee.last_punch_latitude = 45.5
        GhModelEmployee.last_punch_longitude = -73.25
        GhModelEmployee.last_punch_address = ""
        // Shown again by hand after the previous call hid it, so the next check only shows that
        // onMapReady does not hide it once more.
        mapView.visibility = View.VISIBLE
        fragment.onMapReady(recordingMap(calls))
        assertEquals(View.VISIBLE, mapView.visibility)
        // An empty address keeps the map visible but hides the address icon.
        assertEquals(View.GONE, mapView.findViewById<View>(R.id.address_icon).visibility)

        // Cleared so that indexes 0 to 4 below refer to this one call of onMapReady only.
        calls.clear()
        GhModelEmployee.last_punch_address = "1 Main St"
        fragment.onMapReady(recordingMap(calls))
        assertEquals("1 Main St", mapView.findViewById<TextView>(R.id.address_label).text.toString())
        assertEquals(View.VISIBLE, mapView.findViewById<View>(R.id.address_icon).visibility)
        assertEquals(listOf("clear", "moveCamera", "addMarker", "animateCamera", "setOnMapClickListener"), calls.map { it.first })
        // The third call is addMarker, and its options place the marker at the last punch, 45.5,
        // -73.25.
        assertEquals(LatLng(45.5, -73.25), (calls[2].second as MarkerOptions).position)

        // The fifth call is setOnMapClickListener, whose recorded argument is invoked directly as
        // a tap.
        val tap = calls[4].second as zzaj
        val density = main.resources.displayMetrics.density
        tap.onMapClick(LatLng(0.0, 0.0))
        // The first tap sets the height to 320 scaled by density, truncated by toInt; at density
        // 2.0 that is 640 pixels.
        assertEquals((320 * density).toInt(), mapView.mapView.layoutParams.height)
        tap.onMapClick(LatLng(0.0, 0.0))
        // A second tap goes back to 160 scaled by density, 320 pixels at density 2.0.
        assertEquals((160 * density).toInt(), mapView.mapView.layoutParams.height)

        GhModelEmployee.last_punch_latitude = null
        // With no latitude the map is hidden, even though location is still required.
        fragment.onMapReady(recordingMap(calls))
        assertEquals(View.GONE, mapView.visibility)
    }
}
