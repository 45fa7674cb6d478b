package com.rc.core.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File

/**
 * Android 10 MediaStore适配的媒体文件管理
 **/
object MediaUtils {


    /**
     * Null or empty paths are skipped. The Boolean from delete() is ignored, so a missing file or
     * a failed delete ends silently.
     */
    fun deleteFile(filepath: String?) {
        if (!filepath.isNullOrEmpty()) {
            try {
                File(filepath).delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 根据文件名创建
     */
    fun createCameraFile(
        context: Context,
        fileName: String,
        outCameraDirectory: String? = null
    ): File {
        // Holds the directory until the end, where the returned File is built under it.
        val file: File
        if (outCameraDirectory.isNullOrEmpty()) {
            val dcim: File
            // The shared DCIM/Camera folder is used only while external storage is mounted.
            // Otherwise the app-specific Pictures directory is used, or the app's internal files
            // directory when there is no external storage at all.
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                file = File(dcim.absolutePath + File.separator + "Camera" + File.separator)
            } else {
                dcim = context.applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    ?: context.applicationContext.filesDir
                file = File(dcim.absolutePath + File.separator)
            }
            if (!dcim.exists()) {
                dcim.mkdirs()
            }
        } else {
            // A caller-given path is used as the directory itself, and its parent is created
            // first.
            file = File(outCameraDirectory)
            if (!file.parentFile.exists()) {
                file.parentFile?.mkdirs()
            }
        }
        // Only the directory is created. The returned File names a file that does not exist yet,
        // e.g. ".../DCIM/Camera/IMG_1.jpg".
        if (!file.exists()) {
            file.mkdirs()
        }

        return File(file, fileName)
    }

    /**
     * 删除 content:// 形式的相机文件
     */
    fun deleteCamera(
        context: Context,
        cameraPath: String?
    ) {
        try {
            if (cameraPath != null && cameraPath.startsWith("content://")) {
                context.contentResolver.delete(Uri.parse(cameraPath), null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the ContentResolver refuses the insert.
     */
    fun createImageUri(
        context: Context,
        cameraFileName: String,
        mimeType: String = "image/jpeg"
    ): Uri? {
        var imageUri: Uri? = null
        // cameraFileName must contain a dot. Otherwise lastIndexOf gives -1 and substring throws.
        // For "IMG_1.jpg", extension is ".jpg" and the display name becomes "IMG_1".
        val extension = cameraFileName.substring(cameraFileName.lastIndexOf("."))
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, cameraFileName.replace(extension, ""))
            // DATE_TAKEN is written only from Android 10 (Q) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis().toString())
            }
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        }

        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // RELATIVE_PATH exists only from Q on. Below Q the row gets no folder from this code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera")
            }

            imageUri = context.applicationContext.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )

        } else {
            // Without mounted external storage, the row goes to the internal volume instead.
            imageUri = context.applicationContext.contentResolver.insert(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                values
            )
        }
        return imageUri
    }

    fun createVideoUri(
        context: Context,
        cameraFileName: String,
        mimeType: String = "video/mp4"
    ): Uri? {
        var videoUri: Uri? = null
        // Same rule as for images: the name needs a dot, e.g. "VID_1.mp4" gives the display name
        // "VID_1".
        val extension = cameraFileName.substring(cameraFileName.lastIndexOf("."))
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, cameraFileName.replace(extension, ""))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis().toString())
            }
            put(MediaStore.Video.Media.MIME_TYPE, mimeType)
        }


        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the video is placed under the shared Movies folder.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            }

            videoUri = context.applicationContext.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values
            )

        } else {
            videoUri = context.applicationContext.contentResolver.insert(
                MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                values
            )
        }
        return videoUri
    }

}
