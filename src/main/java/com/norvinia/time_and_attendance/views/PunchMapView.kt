/*
 * Inflates the punch map layout into this ConstraintLayout and exposes its MapView, whose height
 * MapLayoutResizer changes.
 */
package com.norvinia.time_and_attendance.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.google.android.gms.maps.MapView

class PunchMapView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {
    var mapView: MapView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.punch_map_view, this, true)

        this.mapView = findViewById(R.id.mapView)
    }
}
