/*
 * On each map click, switches the PunchMapView's MapView between 320dp and 160dp heights,
 * converted to pixels, and reassigns the layout params so the new height is applied.
 */
package com.norvinia.time_and_attendance.views

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

// Toggles the map between its collapsed (160dp) and expanded (320dp) height.
class MapLayoutResizer(private val view: PunchMapView) : GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
        val layoutParams = view.mapView.layoutParams
        val currentHeight = layoutParams.height
        val maxHeight = (320f * view.resources.displayMetrics.density).toInt()
        val minHeight = (160f * view.resources.displayMetrics.density).toInt()
        // Any height other than exactly the 160dp pixel value, such as an initial wrap or match
        // value, collapses to 160dp.
        layoutParams.height = if (currentHeight == minHeight) {
            maxHeight
        } else {
            minHeight
        }
        view.mapView.layoutParams = layoutParams
    }
}
