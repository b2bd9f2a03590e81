/*
 * Sizes a TextureView to a fixed aspect ratio. setAspectRatio stores the ratio and asks for a new
 * layout pass. onMeasure then shrinks one side of the offered space so the measured size keeps
 * that ratio. A zero in either ratio value keeps the offered size unchanged.
 */
package com.norvinia.time_and_attendance.views

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

/**
 * A [TextureView] that can be adjusted to a specified aspect ratio.
 */
class AutoFitTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs) {

    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height)
        } else {
            // Example: with a 4:3 ratio and 1000x900 offered, 900*4/3 = 1200 exceeds 1000, so the
            // width stays 1000 and the height becomes 1000*3/4 = 750.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth)
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height)
            }
        }
    }

}
