package com.ralvefen.exam

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import android.os.Looper
import com.ralvefen.exam.camera.FaceEngineHelper
import com.ralvefen.exam.ui.common.FaceMatchingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import javax.imageio.ImageIO

/**
 * Camera frames for the face checks (login, before and after an exam): a user's enrolled face picture
 * from the server stand-in, as the NV21 preview frames the face fragment's camera delivers.
 */
object FaceFrames {

    /**
     * Answers the CAMERA prompt the face fragment raised: asserts it was asked for, grants it, and pauses
     * and resumes the host as the system prompt does, so the fragment's onResume opens the camera.
     */
    fun allowCamera(host: ActivityController<out Activity>) {
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Manifest.permission.CAMERA, shadowOf(host.get()).lastRequestedPermission?.requestedPermissions?.single())
        // The prompt was started as an activity: take it off the started list.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host.get()).nextStartedActivity?.action)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        host.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An NV21 frame of the enrolled face of user [userId] (static/faces/u<userId>.png), scaled to width x height. */
    fun nv21(userId: String, width: Int, height: Int): ByteArray {
        val img = ImageIO.read(File("stubs/exam-server/static/faces/u$userId.png"))
        val frame = ByteArray(width * height * 3 / 2) { 128.toByte() }
        for (y in 0 until height) {
            for (x in 0 until width) {
                val rgb = img.getRGB(x * img.width / width, y * img.height / height)
                frame[y * width + x] =
                    ((299 * (rgb shr 16 and 0xFF) + 587 * (rgb shr 8 and 0xFF) + 114 * (rgb and 0xFF)) / 1000).toByte()
            }
        }
        return frame
    }

    /** Shows the face of user [userId] to the fragment's camera: one preview frame at the camera's preview size. */
    fun show(fragment: FaceMatchingFragment, userId: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val camera = cameraOf(fragment.faceEngineHelper!!)
        assertNotNull("the camera is not open", camera)
        val size = camera!!.parameters.previewSize
        shadowOf(camera).invokePreviewCallback(nv21(userId, size.width, size.height))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun cameraOf(helper: FaceEngineHelper): Camera? =
        FaceEngineHelper::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(helper) as Camera?
}
