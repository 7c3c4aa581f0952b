package com.vallelix.feature.journeys.list

import com.vallelix.feature.journeys.asUiModel
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot

/**
 * The journeys overview and its list share this view model: the overview picks the status and
 * shows loading, empty and error; the list shows the journeys and asks for more.
 */
class JourneyListViewModel(interactor: JourneyListInteractor) :
    CoViewModel<JourneyListAction, JourneyListResult, JourneyListState>(interactor) {

    /**
     * Starts on TO_COMPLETE, the overview's initial filter, with journeys null so the empty view
     * stays hidden until an answer arrives.
     */
    override fun getDefaultState(): JourneyListState =
        JourneyListState(JourneyStatus.TO_COMPLETE, null, false, false, OneShot.empty())

    /**
     * StatusSelected resets journeys to null, so the overview hides the empty view until the new
     * status's journeys arrive instead of showing the old list.
     */
    override fun stateReducer(): (JourneyListState, JourneyListResult) -> JourneyListState =
        { prevState, result ->
            when (result) {
                is JourneyListResult.StatusSelected -> prevState.copy(status = result.status, journeys = null)
                is JourneyListResult.JourneysLoaded -> prevState.copy(journeys = result.journeys.map { it.asUiModel() })
                is JourneyListResult.LoadingStateUpdated -> prevState.copy(isLoading = result.isLoading)
                is JourneyListResult.HasMoreUpdated -> prevState.copy(hasMore = result.hasMore)
                is JourneyListResult.Error -> prevState.copy(error = OneShot(result.error))
            }
        }

    /** Shows the journeys with the status and fetches them anew. */
    fun load(status: JourneyStatus) {
        // SubscribeToData is posted before FetchJourneys. refresh and loadMore post no
        // subscription, so they rely on the one a previous load made.
        postAction(JourneyListAction.SubscribeToData(status))
        postAction(JourneyListAction.FetchJourneys(status))
    }

    fun refresh(status: JourneyStatus) {
        postAction(JourneyListAction.FetchJourneys(status))
    }

    fun loadMore(status: JourneyStatus, offset: Int) {
        postAction(JourneyListAction.LoadMore(status, offset))
    }
}
