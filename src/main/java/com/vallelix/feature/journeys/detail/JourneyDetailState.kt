/*
 * Immutable screen state for the journey detail page: the shown journey, its completion and
 * loading flags, plus three one-shot error events.
 */
package com.vallelix.feature.journeys.detail

import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot

data class JourneyDetailState(
    val journey: JourneysUiModel?,
    val hasCompleted: Boolean,
    // page state
    val isLoading: Boolean,
    val error: OneShot<Throwable>,

    val notFoundError: OneShot<Unit>,
    val pageError: OneShot<Unit>
) : UiStateWithId by UiStateWithIdDelegate()
