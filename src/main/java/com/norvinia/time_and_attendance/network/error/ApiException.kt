/*
 * Exception carrying a server error message for presenters to display.
 */
package com.norvinia.time_and_attendance.network.error

class ApiException(message: String) : Exception(message)
