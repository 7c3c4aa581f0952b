package com.vallelix.extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination has the action, so a second tap that arrives after
 * the first navigation has already left that destination is ignored instead of throwing.
 */
fun NavController.navigateSafe(directions: NavDirections) {
    // A null current destination also skips the navigation rather than throwing.
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}
