/*
 * Shows the camera preview on a TextureView and runs face detection and feature extraction on the
 * preview frames. initEngineAndCamera sets up the engine once, then opens the camera, which may
 * first wait for the CAMERA permission. Preview starts at once or, if the surface is not ready
 * yet, from onSurfaceTextureAvailable. Each frame comes back to onPreviewFrame in one reused
 * buffer and goes to recognition only while the helper is visible, not halted and not waiting on a
 * callback. releaseEngineAndCamera undoes the setup, and the same instance can then be set up
 * again.
 */
package com.ralvefen.exam.camera

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.TextureView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.arcsoft.face.FaceInfo
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Shows the camera on a TextureView and hands each NV21 preview frame to the face engine. When a
 * face is found its feature goes to [EngineCallback.onFaceFeature]; recognition then waits until
 * that callback is invoked with true, or until stopPreview(false).
 *
 * Without the CAMERA permission it asks for it once; the camera opens on the next
 * setVisibleToUser(true), which the fragment calls from onResume after the permission prompt.
 */
@Suppress("DEPRECATION")
class FaceEngineHelper(
    private val activityRef: WeakReference<Activity>,
    private val previewView: TextureView,
    /** The camera to open; null opens camera 0. */
    private val cameraId: Int?,
    private val callback: EngineCallback
) : Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    /**
     * Created in initEngineAndCamera. It stays null while init fails, so frames are ignored and a
     * later call tries again.
     */
    private var faceEngine: FaceEngine? = null
    private var camera: Camera? = null
    private var previewWidth = 0
    private var previewHeight = 0
    /**
     * Frames are recognized only while this is true. Turning it on also opens the camera once the
     * engine exists.
     */
    private var visibleToUser = false
    /**
     * Set by stopPreview. Frames still arrive and are recycled, but none are recognized.
     */
    private var halted = false
    /**
     * Set when a feature has been handed to the callback. It is cleared by that callback's true or
     * by stopPreview(false), so only one feature is outstanding at a time.
     */
    private var waitingForCallback = false
    /**
     * Limits the permission prompt to once per helper. After a denial, openCamera just returns
     * without opening the camera.
     */
    private var permissionRequested = false

    /**
     * If engine init fails, the error is reported with OperType.ENGINE and no camera is opened.
     */
    fun initEngineAndCamera() {
        if (faceEngine == null) {
            val engine = FaceEngine()
            val code = engine.init()
            if (code != FaceEngine.MOK) {
                callback.onError(ArcSoftErrCode.decode(code), OperType.ENGINE)
                return
            }
            faceEngine = engine
        }
        openCamera()
    }

    /**
     * openCamera returns at once when a camera is already open, so repeated calls from onResume
     * are cheap.
     */
    fun setVisibleToUser(visible: Boolean) {
        visibleToUser = visible
        if (visible && faceEngine != null) {
            openCamera()
        }
    }

    /** true halts recognition; false resumes it. */
    fun stopPreview(stop: Boolean) {
        halted = stop
        if (!stop) {
            waitingForCallback = false
        }
    }

    fun releaseEngineAndCamera() {
        camera?.run {
            // The frame callback is cleared before stopping, so no frame reaches onPreviewFrame
            // while the engine is being uninitialised.
            setPreviewCallbackWithBuffer(null)
            stopPreview()
            release()
        }
        camera = null
        faceEngine?.unInit()
        faceEngine = null
        // Only this helper's own listener is removed, so a listener set by other code stays in
        // place.
        if (previewView.surfaceTextureListener === this) {
            previewView.surfaceTextureListener = null
        }
    }

    private fun openCamera() {
        if (camera != null) {
            return
        }
        val activity = activityRef.get() ?: return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
            }
            return
        }
        val cam = try {
            Camera.open(cameraId ?: 0)
        } catch (e: RuntimeException) {
            callback.onError("摄像头打开失败：${e.message}", OperType.CAMERA)
            return
        }
        // The camera's current preview size is used unchanged. Detection and extraction use these
        // same width and height values, so they match the buffer.
        val size = cam.parameters.previewSize
        previewWidth = size.width
        previewHeight = size.height
        cam.setPreviewCallbackWithBuffer(this)
        // NV21 takes 12 bits per pixel, so 640x480 needs 640*480*3/2 = 460800 bytes. With one
        // buffer, the camera delivers the next frame only after onPreviewFrame hands it back.
        cam.addCallbackBuffer(ByteArray(previewWidth * previewHeight * 3 / 2))
        camera = cam
        val texture = previewView.surfaceTexture
        // If the surface already exists, preview starts now. Otherwise onSurfaceTextureAvailable
        // starts it once the surface is ready.
        if (previewView.isAvailable && texture != null) {
            startCameraPreview(texture)
        } else {
            previewView.surfaceTextureListener = this
        }
    }

    private fun startCameraPreview(texture: SurfaceTexture) {
        val cam = camera ?: return
        try {
            cam.setPreviewTexture(texture)
            cam.startPreview()
        } catch (e: IOException) {
            callback.onError("摄像头预览失败：${e.message}", OperType.CAMERA)
        }
    }

    override fun onPreviewFrame(data: ByteArray?, cam: Camera?) {
        if (data == null) {
            return
        }
        val engine = faceEngine
        if (engine != null && visibleToUser && !halted && !waitingForCallback) {
            recognize(engine, data)
        }
        // The buffer is returned whether or not the frame was recognized. Without this, no further
        // frames would arrive.
        camera?.addCallbackBuffer(data)
    }

    private fun recognize(engine: FaceEngine, nv21: ByteArray) {
        val faces = ArrayList<FaceInfo>()
        // A failed detection or a frame with no face is dropped without any error, and the next
        // frame is tried.
        if (engine.detectFaces(nv21, previewWidth, previewHeight, FaceEngine.CP_PAF_NV21, faces) != FaceEngine.MOK
            || faces.isEmpty()
        ) {
            return
        }
        val feature = FaceFeature()
        // Only the first face in the engine's list is used.
        val code = engine.extractFaceFeature(nv21, previewWidth, previewHeight, FaceEngine.CP_PAF_NV21, faces[0], feature)
        if (code != FaceEngine.MOK) {
            callback.onError(ArcSoftErrCode.decode(code), OperType.EXTRACT)
            return
        }
        // Set before calling out, so a callback that answers true at once clears the flag instead
        // of having it overwritten afterwards.
        waitingForCallback = true
        callback.onFaceFeature(feature) { resume ->
            if (resume) {
                waitingForCallback = false
            }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        startCameraPreview(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture. The camera object itself
        // stays open until releaseEngineAndCamera.
        camera?.stopPreview()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * In this class only onFaceFeature and onError are called.
     */
    interface EngineCallback {
        fun onCompareSuccess()
        fun onLivenessSuccess(nv21: ByteArray, width: Int, height: Int, faceInfo: FaceInfo?, callback: (Boolean) -> Unit)
        fun onFaceFile(file: File, callback: (Boolean) -> Unit)
        fun onFaceFeature(faceFeature: FaceFeature, callback: (Boolean) -> Unit)
        fun onError(errMsg: String, type: OperType)
    }

    /**
     * Tells the error handler which step failed: engine init, camera open or preview, or feature
     * extraction.
     */
    enum class OperType {
        ENGINE, CAMERA, EXTRACT
    }

    companion object {
        /**
         * The request code passed to requestPermissions, so the activity can match the permission
         * result.
         */
        const val REQUEST_CAMERA = 100
    }
}
