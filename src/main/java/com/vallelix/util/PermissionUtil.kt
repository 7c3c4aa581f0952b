package com.vallelix.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtil {

    /**
     * The answer reaches the activity's onRequestPermissionsResult with this request code.
     */
    private const val REQUEST_STORAGE = 301

    /**
     * True when files may be saved now. Before Android 10 that needs the storage permission: when
     * it is not granted yet, it is asked for and this returns false (the user taps again once
     * granted).
     */
    @JvmStatic
    fun ensureStoragePermission(activity: Activity): Boolean {
        // From Android 10 (API 29) on, saving needs no permission, so true without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        // The dialog shows asynchronously, so this call cannot report the answer.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE)
        return false
    }

    /** Whether the permissions include any of the wanted ones; no permissions means none. */
    @JvmStatic
    fun hasAnyPermissions(permissions: List<String>?, vararg wanted: String): Boolean =
        permissions.orEmpty().any { it in wanted }

    /**
     * A null activity counts as no permission.
     */
    @JvmStatic
    fun hasCameraPermission(activity: Activity?): Boolean = activity != null &&
        ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * True when the camera may be used; otherwise asks for the permission through observer, whose
     * result tells when it is granted, and returns false.
     */
    @JvmStatic
    fun ensureCameraPermission(activity: Activity, observer: PermissionObserver): Boolean {
        // When the permission is already granted, nothing is asked.
        if (hasCameraPermission(activity)) return true
        observer.requestPermissions(Manifest.permission.CAMERA)
        return false
    }
}
