package com.vallelix.usecase

import android.content.Context
import android.os.Environment
import com.vallelix.api.webservice.VallelixServiceCo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Saves a file of a message in the app's downloads folder, under its own name, and returns the
 * saved file.
 */
class DownloadFileUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun execute(url: String, name: String): File {
        // The body is fetched on the caller's context; only the copy to disk runs on ioDispatcher.
        val body = vallelixServiceCo.downloadFile(url)
        return withContext(ioDispatcher) {
            // Falls back to app-internal storage when external files storage is unavailable.
            val folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "downloads")
            folder.mkdirs()
            // Only the last path segment of name is kept, so "a/b.pdf" is saved directly in folder
            // as "b.pdf". An existing file of that name is overwritten.
            File(folder, File(name).name).also { file ->
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}
