package com.vallelix.ui.activities

import com.vallelix.ui.view.FabState

/**
 * How the host activity presents a screen: the toolbar title and elevation (dp), the floating
 * action button, and whether the tab bar shows.
 */
data class ActivityConfiguration @JvmOverloads constructor(
    val title: String,
    val elevation: Float,
    val fabState: FabState,
    val shouldShowTabBar: Boolean,
    val shouldResetAppBar: Boolean = false
)
