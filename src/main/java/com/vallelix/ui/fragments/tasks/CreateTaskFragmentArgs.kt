/*
 * Carries the create-task screen's single navigation argument, a TaskOperation, to and from a
 * Bundle under the key createTaskOperation. toBundle stores it as a Parcelable, so TaskOperation
 * must be one. fromBundle sets the class loader before reading the parcel, and throws
 * IllegalArgumentException when the key is missing or holds null.
 */
package com.vallelix.ui.fragments.tasks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs

data class CreateTaskFragmentArgs(
    val createTaskOperation: TaskOperation
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelable("createTaskOperation", this.createTaskOperation as Parcelable)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): CreateTaskFragmentArgs {
            bundle.classLoader = CreateTaskFragmentArgs::class.java.classLoader
            val __createTaskOperation : TaskOperation?
            if (bundle.containsKey("createTaskOperation")) {
                __createTaskOperation = bundle.getParcelable<Parcelable>("createTaskOperation") as TaskOperation?
                if (__createTaskOperation == null) {
                    throw IllegalArgumentException("Argument \"createTaskOperation\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"createTaskOperation\" is missing and does not have an android:defaultValue")
            }
            return CreateTaskFragmentArgs(__createTaskOperation)
        }
    }
}
