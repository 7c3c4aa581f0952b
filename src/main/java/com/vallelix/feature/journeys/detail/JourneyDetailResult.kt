/*
 * Lists the outcomes the journey detail screen can receive: the loaded journey (which may be
 * null), loading and completion flags, two specific errors, or a wrapped Throwable.
 */
package com.vallelix.feature.journeys.detail

import com.vallelix.module.data.model.domain.JourneysModel

sealed class JourneyDetailResult {
    data class StepsLoaded(val journey: JourneysModel?) : JourneyDetailResult()
    data class LoadingStateUpdated(val isLoading: Boolean) : JourneyDetailResult()
    data class JourneyHasCompleted(val hasCompleted: Boolean) : JourneyDetailResult()
    object NotFoundError : JourneyDetailResult()
    object PageError : JourneyDetailResult()
    data class Error(val error: Throwable) : JourneyDetailResult()
}
