/*
 * Turns a Bitmap into a Base64 string of its JPEG bytes at quality 100; Base64.DEFAULT wraps the
 * output into lines.
 */
package com.norvinia.time_and_attendance.helpers

import android.graphics.Bitmap
import android.util.Base64

import java.io.ByteArrayOutputStream

object BitmapEncoder {
    fun encodeToBase64(imgBitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        imgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }
}
