package com.vallelix.util

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Picks a file, an image or a video from the device, or takes a photo, through the activity's
 * result registry; each picked item arrives in attachmentResult. Add it as an observer of a
 * lifecycle that is not yet started: the pickers are registered in onCreate.
 */
class AttachmentObserver(private val registry: ActivityResultRegistry) : DefaultLifecycleObserver {

    /** requestType: REQUEST_IMAGE, REQUEST_VIDEO or REQUEST_FILE. */
    data class AttachmentResult(val requestType: Int, val uri: Uri)

    private val result = MutableLiveData<AttachmentResult>()
    val attachmentResult: LiveData<AttachmentResult> = result

    private lateinit var fileLauncher: ActivityResultLauncher<String>
    private lateinit var imageLauncher: ActivityResultLauncher<String>
    private lateinit var videoLauncher: ActivityResultLauncher<String>
    private lateinit var captureLauncher: ActivityResultLauncher<Uri>
    private var captureUri: Uri? = null

    override fun onCreate(owner: LifecycleOwner) {
        // The keys are fixed, so results delivered after the activity is recreated reach the new
        // registration.
        fileLauncher = registry.register("attachment_file", owner, ActivityResultContracts.GetContent()) { post(REQUEST_FILE, it) }
        imageLauncher = registry.register("attachment_image", owner, ActivityResultContracts.GetContent()) { post(REQUEST_IMAGE, it) }
        videoLauncher = registry.register("attachment_video", owner, ActivityResultContracts.GetContent()) { post(REQUEST_VIDEO, it) }
        captureLauncher = registry.register("attachment_capture", owner, ActivityResultContracts.TakePicture()) { taken ->
            if (taken) post(REQUEST_IMAGE, captureUri)
        }
    }

    /**
     * Throws if called before onCreate has registered the launchers.
     */
    fun pickUpFile() = fileLauncher.launch("*/*")

    fun pickUpImage() = imageLauncher.launch("image/*")

    fun pickUpVideo() = videoLauncher.launch("video/*")

    /** The camera app writes the photo to uri. */
    fun captureImage(uri: Uri) {
        // Kept because TakePicture only reports success, not the uri.
        captureUri = uri
        captureLauncher.launch(uri)
    }

    private fun post(requestType: Int, uri: Uri?) {
        // A cancelled pick gives null and posts nothing. LiveData replays the last result to a new
        // observer, and setValue requires the main thread.
        if (uri != null) result.value = AttachmentResult(requestType, uri)
    }

    companion object {
        const val REQUEST_IMAGE = 0
        const val REQUEST_VIDEO = 1
        const val REQUEST_FILE = 2
    }
}
