package com.vallelix.feature.activitycontrol

/**
 * The lockout screen: the activity-control statement to read and the label of the switch that
 * agrees to it.
 */
data class LockoutUiModel(val statementUrl: String, val agreeSwitchLabel: String)
