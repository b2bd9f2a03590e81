/*
 * NavOptions builder block that applies the slide animations defined in SlideAnimationSetup.
 */
package com.norvinia.time_and_attendance.views

import androidx.navigation.NavOptionsBuilder

internal val SlideAnimationOptions: NavOptionsBuilder.() -> Unit = {
    anim(SlideAnimationSetup);
}
