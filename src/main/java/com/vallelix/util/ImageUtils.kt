package com.vallelix.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object ImageUtils {

    private const val CAPTURE_DIRECTORY = "captured_images"

    /**
     * A content Uri for a new, empty image file in the app's cache, which the camera app can write
     * the photo to; the file provider declared in the manifest grants it access.
     */
    @JvmStatic
    fun getCaptureImageUri(context: Context): Uri {
        // mkdirs leaves an existing directory as it is.
        val directory = File(context.cacheDir, CAPTURE_DIRECTORY).apply { mkdirs() }
        // createTempFile adds a random part, so two captures in the same millisecond still get
        // separate files.
        val file = File.createTempFile("IMG_${System.currentTimeMillis()}_", ".jpg", directory)
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }
}
