/*
 * Reads the step pager's navigation arguments from a bundle. position falls back to 0 when absent.
 * journeyEid is required and must not be null, or fromBundle throws IllegalArgumentException.
 */
package com.vallelix.feature.journeys.detail.pager

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the step pager, under the keys JourneyStepsFragmentDirections writes.
 */
data class JourneyPagerFragmentArgs(
    val position: Int = 0,
    val journeyEid: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyPagerFragmentArgs {
            // The bundle's class loader is set to this app's before any value is read.
            bundle.classLoader = JourneyPagerFragmentArgs::class.java.classLoader
            // Example: a bundle holding only journeyEid "j1" gives position 0 and journeyEid "j1".
            val __position: Int = if (bundle.containsKey("position")) bundle.getInt("position") else 0
            val __journeyEid: String?
            if (bundle.containsKey("journeyEid")) {
                // A key that is present but holds null fails here, which is a separate case from a
                // missing key.
                __journeyEid = bundle.getString("journeyEid")
                if (__journeyEid == null) {
                    throw IllegalArgumentException("Argument \"journeyEid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"journeyEid\" is missing and does not have an android:defaultValue")
            }
            return JourneyPagerFragmentArgs(__position, __journeyEid)
        }
    }
}
