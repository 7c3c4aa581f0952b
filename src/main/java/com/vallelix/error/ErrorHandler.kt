/*
 * Maps a failure to one of three string resources and shows it as a long toast. Only failures that
 * are neither connection errors nor HTTP error answers are also reported through the logger.
 */
package com.vallelix.error

import android.app.Activity
import android.widget.Toast
import com.vallelix.util.Logger
import java.io.IOException
import nl.vallelix.pennconnect.R
import retrofit2.HttpException

/** Tells the user that something failed, in words that fit the kind of failure. */
object ErrorHandler {

    private const val TAG = "ErrorHandler"

    @JvmStatic
    fun handleError(activity: Activity, throwable: Throwable) {
        val message = when (throwable) {
            is IOException -> R.string.ERROR_NO_CONNECTION
            is HttpException -> R.string.ERROR_SERVER
            else -> {
                // An unknown failure is reported here because the generic message alone would hide
                // its cause.
                Logger.reportWarning(TAG, "Unexpected error", throwable)
                R.string.ERROR_GENERIC
            }
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
