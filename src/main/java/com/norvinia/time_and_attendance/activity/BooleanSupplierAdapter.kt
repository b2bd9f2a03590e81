package com.norvinia.time_and_attendance.activity

/**
 * Adapts a boolean-returning function to the navigation library's callback interface.
 */
class BooleanSupplierAdapter(private val predicate: () -> Boolean) : androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener {
    /**
     * Evaluates the predicate on every call; nothing is cached.
     */
    override fun onNavigateUp(): Boolean = predicate()
}
