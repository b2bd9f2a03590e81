/*
 * Sets the forward enter and exit animations and the pop enter and exit animations to slide
 * resources, so going back mirrors the forward slide.
 */
package com.norvinia.time_and_attendance.views

import androidx.navigation.AnimBuilder
import com.norvinia.time_and_attendance.deluxeStaging.R

internal val SlideAnimationSetup: AnimBuilder.() -> Unit = {
    enter = R.anim.slide_in_right;
    exit = R.anim.slide_out_left;
    popEnter = R.anim.slide_in_left;
    popExit = R.anim.slide_out_right;
}
