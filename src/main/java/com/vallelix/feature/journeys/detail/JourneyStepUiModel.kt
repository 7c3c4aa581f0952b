/*
 * Items in the journey step list: a step card carrying its read status, or a single footer.
 */
package com.vallelix.feature.journeys.detail

sealed class JourneyStepUiModel {
    data class Step(
        val title: String,
        val isDone: Boolean,
        val readDuration: Int?,
        val pageEid: String
    ) : JourneyStepUiModel()
    object Footer: JourneyStepUiModel()
}
