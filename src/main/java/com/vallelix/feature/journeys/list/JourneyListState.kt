package com.vallelix.feature.journeys.list

import com.vallelix.feature.journeys.detail.JourneysUiModel
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot

/**
 * journeys stays null until the store has answered for the selected status.
 */
data class JourneyListState(
    val status: JourneyStatus,
    val journeys: List<JourneysUiModel>?,
    val isLoading: Boolean,
    val hasMore: Boolean,
    val error: OneShot<Throwable>
) : UiStateWithId by UiStateWithIdDelegate()
