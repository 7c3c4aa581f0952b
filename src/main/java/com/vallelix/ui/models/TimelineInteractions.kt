/*
 * Holds a timeline item's optional comments and extra-info text along with its reactions.
 */
package com.vallelix.ui.models

data class TimelineInteractions(val comments: String?, val extraInfo: String?, val reactions: Reactions)
