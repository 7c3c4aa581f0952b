/*
 * Results the journey list's state reducer folds in: a new status clears the journeys, a loaded
 * list replaces them, and the rest set loading, more-to-come or a one-time error.
 */
package com.vallelix.feature.journeys.list

import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.JourneysModel

sealed class JourneyListResult {
    data class StatusSelected(val status: JourneyStatus) : JourneyListResult()
    data class JourneysLoaded(val journeys: List<JourneysModel>) : JourneyListResult()
    data class LoadingStateUpdated(val isLoading: Boolean) : JourneyListResult()
    data class HasMoreUpdated(val hasMore: Boolean) : JourneyListResult()
    data class Error(val error: Throwable) : JourneyListResult()
}
