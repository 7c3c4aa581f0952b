package com.vallelix.util

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Asks the user for runtime permissions through the activity's result registry; the answer
 * (permission to granted) arrives in permissionResult. Add it as an observer of a lifecycle that
 * is not yet started.
 */
class PermissionObserver(private val registry: ActivityResultRegistry) : DefaultLifecycleObserver {

    /**
     * LiveData keeps the last answer, so an observer that attaches later receives it too.
     */
    private val result = MutableLiveData<Map<String, Boolean>>()
    val permissionResult: LiveData<Map<String, Boolean>> = result

    /**
     * Set in onCreate. A request made before that throws UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ActivityResultLauncher<Array<String>>

    override fun onCreate(owner: LifecycleOwner) {
        // Registering with a lifecycle owner has to happen before it is started, hence onCreate.
        launcher = registry.register("permissions", owner, ActivityResultContracts.RequestMultiplePermissions()) {
            result.value = it
        }
    }

    fun requestPermissions(vararg permissions: String) = launcher.launch(arrayOf(*permissions))
}
