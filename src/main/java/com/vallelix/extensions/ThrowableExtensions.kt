package com.vallelix.extensions

import com.vallelix.util.Logger
import java.io.IOException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/**
 * Expected failures (no connection, an error answer from the server, a cancellation) are only
 * logged; anything else is reported as a warning.
 */
fun Throwable.logOrReport(tag: String) {
    // CancellationException is listed so that a cancelled coroutine is not reported as a warning.
    // A null message falls back to the class name.
    when (this) {
        is IOException, is HttpException, is CancellationException -> Logger.debug(tag, toString())
        else -> Logger.reportWarning(tag, message ?: javaClass.simpleName, this)
    }
}
