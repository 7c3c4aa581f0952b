/*
 * Carries the journey id the steps screen needs, and converts it to and from a Bundle under the
 * key journeyEid.
 */
package com.vallelix.feature.journeys.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class JourneyStepsFragmentArgs(
    val journeyEid: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("journeyEid", this.journeyEid)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyStepsFragmentArgs {
            // A missing key and an explicit null value both throw IllegalArgumentException, so
            // journeyEid is never null after this returns.
            bundle.classLoader = JourneyStepsFragmentArgs::class.java.classLoader
            val __journeyEid : String?
            if (bundle.containsKey("journeyEid")) {
                __journeyEid = bundle.getString("journeyEid")
                if (__journeyEid == null) {
                    throw IllegalArgumentException("Argument \"journeyEid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"journeyEid\" is missing and does not have an android:defaultValue")
            }
            return JourneyStepsFragmentArgs(__journeyEid)
        }
    }
}
