/*
 * Turns screen calls into actions posted to the interactor and rebuilds JourneyDetailState from
 * each result through stateReducer. Every public method only posts one action carrying the ids it
 * was given. Loading, subscribing, marking steps and page changes are all left to the interactor.
 * The view reads the journey, flags and error events from the state produced here.
 */
package com.vallelix.feature.journeys.detail

import com.vallelix.feature.journeys.asUiModel
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot

class JourneyDetailViewModel(interactor: JourneyDetailInteractor) :
    CoViewModel<JourneyDetailAction, JourneyDetailResult, JourneyDetailState>(interactor) {

    /**
     * Starts with no journey, not completed, not loading, and with all three one-shot events
     * empty.
     */
    override fun getDefaultState(): JourneyDetailState = JourneyDetailState(
        null,
        false,
        false,
        OneShot.empty(),
        OneShot.empty(),
        OneShot.empty()
    )

    /**
     * Each result updates a single field through copy and keeps all others. A StepsLoaded result
     * with a null journey clears the shown journey. Error results are wrapped in a new OneShot
     * every time, so a repeated error still gives a new value.
     */
    override fun stateReducer(): (prevState: JourneyDetailState, result: JourneyDetailResult) -> JourneyDetailState =
        { prevState, result ->
            when (result) {
                is JourneyDetailResult.StepsLoaded -> prevState.copy(
                    journey = result.journey?.asUiModel()
                )

                is JourneyDetailResult.JourneyHasCompleted -> prevState.copy(
                    hasCompleted = result.hasCompleted
                )

                is JourneyDetailResult.LoadingStateUpdated -> prevState.copy(
                    isLoading = result.isLoading
                )

                is JourneyDetailResult.Error -> prevState.copy(
                    error = OneShot(result.error)
                )

                is JourneyDetailResult.NotFoundError -> prevState.copy(
                    notFoundError = OneShot(Unit)
                )

                is JourneyDetailResult.PageError -> prevState.copy(
                    pageError = OneShot(Unit)
                )
            }
        }

    fun fetchJourneySteps(journeyEid: String) {
        postAction(JourneyDetailAction.FetchSteps(journeyEid))
    }

    fun observeJourneySteps(journeyEid: String) {
        postAction(JourneyDetailAction.SubscribeToData(journeyEid))
    }

    fun markStepDone(journeyEid: String, stepEid: String) {
        postAction(JourneyDetailAction.MarkStepDone(journeyEid, stepEid))
    }

    fun markJourneyAsViewed(journeyEid: String) {
        postAction(JourneyDetailAction.MarkJourneyAsViewed(journeyEid))
    }

    fun markStepHasError(stepEid: String) {
        postAction(JourneyDetailAction.MarkStepHasError(stepEid))
    }

    fun setCurrentStepEid(stepEid: String) {
        postAction(JourneyDetailAction.SetCurrentPage(stepEid))
    }
}
