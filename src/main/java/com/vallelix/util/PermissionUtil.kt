package com.vallelix.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtil {

    @JvmStatic
    fun hasCameraPermission(activity: Activity?): Boolean = activity != null &&
        ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * True when the camera may be used; otherwise asks for the permission through observer, whose
     * result tells when it is granted, and returns false.
     */
    @JvmStatic
    fun ensureCameraPermission(activity: Activity, observer: PermissionObserver): Boolean {
        if (hasCameraPermission(activity)) return true
        observer.requestPermissions(Manifest.permission.CAMERA)
        return false
    }
}
