/*
 * Drives the camera screen under Robolectric, with a shadow camera registered on the
 * CameraManager, through a full photo punch and through its two failure paths. addCamera has to
 * run before the screen opens so the fragment finds a device and its JPEG output sizes.
 * openCameraScreen then supplies the preview surface and brings the activity to visible. The photo
 * test reaches the screen from the dashboard's punch button and feeds JPEG bytes straight into the
 * fragment. It then checks that the same Base64 image reaches both the fake server and the local
 * Punch table. The failure test walks the permission dialogs and then the no-camera message.
 */
package com.norvinia.time_and_attendance.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.util.Base64
import android.util.Size
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.activity.CameraActivity
import com.norvinia.time_and_attendance.data.database.AppDataBase
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.views.PunchActionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream

/** A punch with photo capture on goes through the camera screen; its error paths. */
@RunWith(RobolectricTestRunner::class)
class CameraTest {

    @Before
    fun setUp() = TestBackend.reset()

    /** The builder takes the HAL's formats: JPEG pictures are BLOB streams. */
    private val HAL_PIXEL_FORMAT_BLOB = 0x21

    /**
     * A getter, not a stored value, so each access asks TestBackend.app for the service anew after
     * every reset.
     */
    private val cameraManager get() = TestBackend.app.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    /**
     * Registers camera id "0" with a stream map holding two JPEG (BLOB) sizes, 640x480 and
     * 1280x960, plus two sizes added without a format; the second test removes the same id to
     * leave the device with none.
     */
    private fun addCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(HAL_PIXEL_FORMAT_BLOB, Size(640, 480)).addOutputSize(HAL_PIXEL_FORMAT_BLOB, Size(1280, 960))
                .addOutputSize(Size(320, 240)).addOutputSize(Size(800, 600)).build())
        // The id has to match the "0" that the photo test expects the fragment to open and that
        // removeCamera later takes away.
        shadowOf(cameraManager).addCamera("0", characteristics)
    }

    /** Opens the camera screen; the test hands its TextureView the surface a display would make. */
    private fun openCameraScreen(intent: android.content.Intent? = null): ActivityController<CameraActivity> =
        Robolectric.buildActivity(CameraActivity::class.java, intent).create().start().also {
            // Set after create and start but before postCreate and resume, so the surface already
            // exists when the later lifecycle steps run.
            it.get().findViewById<TextureView>(R.id.texture).setSurfaceTexture(SurfaceTexture(false))
            it.postCreate(null).resume().visible()
            // The condition holds from the start, so this call is there for what await does before
            // it checks, not to wait for a state.
            TestBackend.await { true }
        }

    private fun clickOk() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the click's follow-up work run before the caller inspects the next dialog or the
        // activity's state.
        TestBackend.await { true }
    }

    @Test
    fun photoTakenOnTheCameraScreenGoesWithThePunch() {
        // Turning on photo_required_from_mobile for E100 is what makes the clock-in button lead to
        // the camera screen that awaitStarted picks up below.
        TestBackend.server.employee("E100")["photo_required_from_mobile"] = 1.0
        shadowOf(TestBackend.app).grantPermissions(Manifest.permission.CAMERA)
        addCamera()
        val main = TestBackend.openDashboard()

        main.findViewById<PunchActionView>(R.id.clock_in_view_in_clock_out_fragment)
            .findViewById<Button>(R.id.action_button).performClick()
        // The intent the dashboard started is handed to the camera activity, so the screen gets
        // whatever the punch put into it.
        val camera = openCameraScreen(TestBackend.awaitStarted())
        val fragment = camera.get().supportFragmentManager.findFragmentById(R.id.container) as CameraFragment
        // Reads private fields by name: renaming cameraDevice or captureSession in CameraFragment
        // breaks this test. Both being set shows the camera opened and a session started before
        // the capture.
        assertEquals("0", ReflectionHelpers.getField<CameraDevice>(fragment, "cameraDevice").id)
        assertNotNull(ReflectionHelpers.getField(fragment, "captureSession"))

        // The capture request reaches the shadows' session, which drops it: no JPEG frame comes to
        // the ImageReader, so the test hands the screen the JPEG bytes the frame would carry.
        camera.get().findViewById<Button>(R.id.capture_button).performClick()
        // A 64x48 solid red bitmap compressed at quality 90 gives real JPEG bytes whose decoded
        // size the server check can compare against.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // Called directly, so this test depends on onPictureTaken staying reachable from the test
        // package.
        fragment.onPictureTaken(jpeg)

        // The punch is sent asynchronously, so the wait for the server comes before checking that
        // the camera screen has finished.
        TestBackend.await { TestBackend.server.punches.isNotEmpty() }
        assertTrue(camera.get().isFinishing)
        val punch = TestBackend.server.punches.last()
        assertEquals("clock_in", punch["punch_type"])
        // The server receives the photo Base64-encoded in the image field. Decoding it back to
        // 64x48 shows it was sent at the captured size.
        val image = Base64.decode(punch["image"] as String, Base64.DEFAULT)
        val sent = BitmapFactory.decodeByteArray(image, 0, image.size)
        assertEquals(64 to 48, sent.width to sent.height)
        // The local row may be written after the server answers, so the query is polled by the
        // punch's uuid until its stored image string equals the one the server received.
        val db = AppDataBase.getDatabase(TestBackend.app)!!
        TestBackend.await {
            db.query("SELECT image FROM Punch WHERE uuid = ?", arrayOf(punch["uuid"])).use {
                it.moveToFirst() && it.getString(0) == punch["image"]
            }
        }
    }

    @Test
    fun refusedPermissionOrNoCameraEndsWithAMessage() {
        // Refused: the screen asks, OK requests the permission, the refusal is shown, OK finishes.
        shadowOf(TestBackend.app).denyPermissions(Manifest.permission.CAMERA)
        // A camera is present, so only the denied permission drives this half of the test.
        addCamera()
        val activity = openCameraScreen().get()
        clickOk()
        // Robolectric records the permission request instead of showing a system prompt, so the
        // test reads it back and answers it itself.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Reporting PERMISSION_DENIED with the recorded request code goes through the activity's
        // own result handler, just as a real refusal would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // The refusal dialog appears only after the result is handled, so the test waits until the
        // latest dialog is showing.
        TestBackend.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(TestBackend.app.getString(R.string.camera_permission_denied),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        clickOk()
        assertTrue(activity.isFinishing)

        // No camera: the permission is there, the device has none.
        shadowOf(TestBackend.app).grantPermissions(Manifest.permission.CAMERA)
        // Removing id "0" leaves the CameraManager with no cameras while CAMERA is granted.
        shadowOf(cameraManager).removeCamera("0")
        openCameraScreen()
        assertEquals(TestBackend.app.getString(R.string.camera_not_found), TestBackend.awaitDialogMessage())
        // Neither the refusal nor the missing camera may let a punch reach the server.
        assertEquals(0, TestBackend.server.punches.size)
    }
}
