/*
 * Lists every request the journey detail screen can make, each carrying the journey or step
 * identifier it acts on, so a when over them can be exhaustive.
 */
package com.vallelix.feature.journeys.detail

sealed class JourneyDetailAction {
    data class FetchSteps(val journeyEid: String) : JourneyDetailAction()
    data class SubscribeToData(val journeyEid: String) : JourneyDetailAction()
    data class MarkStepDone(val journeyEid: String, val stepEid: String) : JourneyDetailAction()
    data class MarkJourneyAsViewed(val journeyEid: String) : JourneyDetailAction()
    data class MarkStepHasError(val stepEid: String) : JourneyDetailAction()
    data class SetCurrentPage(val stepEid: String) : JourneyDetailAction()
}
