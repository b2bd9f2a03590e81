/*
 * Shows a live camera preview and takes one JPEG still for a punch, then hands the decoded picture
 * to PunchManager and closes the screen. onResume opens the camera once the TextureView has a
 * surface. openCamera checks the permission, picks a camera, sizes the view and creates the
 * ImageReader before it opens the device. stateCallback.onOpened then starts a session that feeds
 * both the preview surface and the reader. takePicture sends a single still request into that
 * session, and the reader's listener copies the bytes and calls onPictureTaken. onPause closes and
 * nulls the session, device and reader, so the next resume starts the whole chain again.
 */
package com.norvinia.time_and_attendance.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norvinia.time_and_attendance.bus.EventBus
import com.norvinia.time_and_attendance.bus.event.ErrorEvent
import com.norvinia.time_and_attendance.constants.PermissionCodes
import com.norvinia.time_and_attendance.data.punch.PunchManager
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.helpers.SizeComparator
import com.norvinia.time_and_attendance.utils.Toaster
import com.norvinia.time_and_attendance.views.AutoFitTextureView
import com.norvinia.time_and_attendance.views.CameraPermissionDialog
import com.norvinia.time_and_attendance.views.MessageDialog

/**
 * Camera screen of CameraActivity: previews the camera and takes the photo that goes with the
 * punch of PunchManager.currentPunchType. Camera callbacks run on the main
 * thread.
 */
class CameraFragment : Fragment() {

    /**
     * Set in onViewCreated; onResume reads it, so it is ready before any camera work begins.
     */
    private lateinit var textureView: AutoFitTextureView
    /**
     * Non-null only between onOpened and onPause, onDisconnected or onError; takePicture treats it
     * as the sign that a capture is possible.
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * Assigned in onConfigured once the session exists; until then, takePicture's capture call is
     * skipped.
     */
    private var captureSession: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    /**
     * A main-looper handler passed to every camera, session and reader callback, so those
     * callbacks and the lifecycle methods all touch these fields on one thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textureView = view.findViewById(R.id.texture)
        view.findViewById<Button>(R.id.capture_button).setOnClickListener { takePicture() }
        CommonUtils.logEvent("UI", "onViewCreated", "CameraFragment")
    }

    override fun onResume() {
        super.onResume()
        // The camera opens once the preview's surface exists.
        if (textureView.isAvailable) openCamera() else textureView.surfaceTextureListener = surfaceTextureListener
    }

    override fun onPause() {
        // The session closes before the device and the reader closes last. Each field is nulled,
        // so a later callback or tap finds nothing to use and a resume builds all three again.
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults, as when the request is cancelled, gives null from firstOrNull and
        // so also shows the denied message.
        if (requestCode == PermissionCodes.CAMERA && grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            showMessage(R.string.camera_permission_denied)
        }
    }

    private fun showMessage(resId: Int) {
        MessageDialog.newInstance(getString(resId)).show(childFragmentManager, "dialog")
    }

    private fun openCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // No camera is opened on this path; the dialog is shown and the method returns.
            CameraPermissionDialog().show(childFragmentManager, "dialog")
            return
        }
        val manager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // The front camera takes the employee's photo; any other camera will do without one.
        val cameraId = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        } ?: manager.cameraIdList.firstOrNull()
        if (cameraId == null) {
            showMessage(R.string.camera_not_found)
            return
        }
        val map = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
        // Both sizes are the largest by SizeComparator among the sizes the camera offers for JPEG
        // stills and for SurfaceTexture preview.
        val pictureSize = map.getOutputSizes(ImageFormat.JPEG).maxWithOrNull(SizeComparator())!!
        val previewSize = map.getOutputSizes(SurfaceTexture::class.java).maxWithOrNull(SizeComparator())!!
        // In portrait the ratio is given with width and height swapped: a 1920x1080 preview size
        // sets the view to 1080:1920, upright on a tall screen.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            textureView.setAspectRatio(previewSize.width, previewSize.height)
        } else {
            textureView.setAspectRatio(previewSize.height, previewSize.width)
        }
        // The preview buffer takes the chosen preview size, matching the ratio set above.
        textureView.surfaceTexture?.setDefaultBufferSize(previewSize.width, previewSize.height)
        // The reader holds at most two images. The listener copies each image's single JPEG plane
        // into a byte array and closes the image at once, so the reader can take the next one.
        imageReader = ImageReader.newInstance(pictureSize.width, pictureSize.height, ImageFormat.JPEG, 2).apply {
            setOnImageAvailableListener({ reader ->
                val image = reader.acquireLatestImage()
                val buffer = image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                image.close()
                onPictureTaken(bytes)
            }, handler)
        }
        // Opening is asynchronous; stateCallback receives the device on the main handler.
        manager.openCamera(cameraId, stateCallback, handler)
    }

    private fun startPreview(camera: CameraDevice) {
        val surface = Surface(textureView.surfaceTexture)
        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(surface) }
        // The session is built with both outputs, so takePicture can target the reader without
        // reconfiguring; the repeating preview request feeds only the TextureView.
        camera.createCaptureSession(listOf(surface, imageReader!!.surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                // onPause may have closed the device while the session was configuring; in that
                // case the session is neither kept nor started.
                if (cameraDevice == null) return
                captureSession = session
                session.setRepeatingRequest(request.build(), null, handler)
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                activity?.let { it.runOnUiThread(Toaster.ToastRunnable(it, getString(R.string.camera_failed))) }
            }
        }, handler)
    }

    private fun takePicture() {
        val camera = cameraDevice ?: return
        // A one-shot still request aimed only at the reader; its image arrives through the
        // reader's listener, which ends in onPictureTaken.
        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply { addTarget(imageReader!!.surface) }
        captureSession?.capture(request.build(), null, handler)
    }

    /**
     * Hands the JPEG to PunchManager and posts the event a punch without photo posts, so the punch
     * goes out with the photo.
     */
    fun onPictureTaken(bytes: ByteArray) {
        // The bitmap is stored before the event is posted, and only then does the activity finish.
        PunchManager.image.value = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        EventBus.post(ErrorEvent())
        activity?.finish()
    }

    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            startPreview(camera)
        }

        override fun onDisconnected(camera: CameraDevice) {
            camera.close()
            cameraDevice = null
        }

        // An error closes the device, shows a toast and finishes the activity; a disconnect only
        // closes the device and clears the field.
        override fun onError(camera: CameraDevice, error: Int) {
            camera.close()
            cameraDevice = null
            activity?.let { it.runOnUiThread(Toaster.ToastRunnable(it, getString(R.string.camera_failed))) }
            activity?.finish()
        }
    }

    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        // Used only when onResume found no surface yet; the camera opens as soon as one appears.
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()
        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }
}
