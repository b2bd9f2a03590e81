/*
 * Orders Size objects by pixel area. The products are computed as Long so large dimensions cannot
 * overflow Int.
 */
package com.norvinia.time_and_attendance.helpers

import android.util.Size

import java.util.Comparator

class SizeComparator : Comparator<Size> {
    override fun compare(lhs: Size, rhs: Size): Int {
        return java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
    }
}
