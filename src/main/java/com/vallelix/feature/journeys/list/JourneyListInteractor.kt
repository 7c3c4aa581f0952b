/*
 * Turns journey list actions into results for the view model. A subscribe action first names the
 * status, then streams the stored journeys. A fetch action loads one page from the server, stores
 * it and reports whether more remain. Both paths turn a failure into an Error result, which ends
 * only that inner flow, so the merged stream goes on taking actions.
 */
package com.vallelix.feature.journeys.list

import com.vallelix.feature.journeys.list.JourneyListAction.FetchJourneys
import com.vallelix.feature.journeys.list.JourneyListAction.LoadMore
import com.vallelix.feature.journeys.list.JourneyListAction.SubscribeToData
import com.vallelix.feature.journeys.list.JourneyListResult.Error
import com.vallelix.feature.journeys.list.JourneyListResult.HasMoreUpdated
import com.vallelix.feature.journeys.list.JourneyListResult.JourneysLoaded
import com.vallelix.feature.journeys.list.JourneyListResult.LoadingStateUpdated
import com.vallelix.feature.journeys.list.JourneyListResult.StatusSelected
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.usecase.journeys.FetchAndStoreJourneysUseCase
import com.vallelix.usecase.journeys.ObserveJourneysUseCase
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Journeys to complete come oldest assignment first, completed ones newest first.
 */
class JourneyListInteractor(
    private val fetchAndStoreJourneysUseCase: FetchAndStoreJourneysUseCase,
    private val observeJourneysUseCase: ObserveJourneysUseCase
) : CoInteractor<JourneyListAction, JourneyListResult> {

    private fun observe(action: SubscribeToData): Flow<JourneyListResult> = flow {
        // The status comes first, so the state knows which list the journeys that follow belong
        // to.
        emit(StatusSelected(action.status))
        // A new SubscribeToData replaces this observation, as flatMapLatest cancels the old one.
        emitAll(observeJourneysUseCase.execute(action.status, action.status.order()).map { JourneysLoaded(it) })
    }.catch { emit(Error(it)) }

    private fun fetch(status: JourneyStatus, offset: Int) = flow<JourneyListResult> {
        // The loading flag brackets the request: LoadMore(TO_COMPLETE, 20) gives Loading(true),
        // HasMore(x), Loading(false). FetchJourneys arrives here with offset 0.
        emit(LoadingStateUpdated(true))
        val hasMore = fetchAndStoreJourneysUseCase.execute(offset, status, status.order())
        emit(HasMoreUpdated(hasMore))
        emit(LoadingStateUpdated(false))
    }.catch {
        // Loading is cleared before the error, so the spinner stops on failure as well.
        emit(LoadingStateUpdated(false))
        emit(Error(it))
    }

    /**
     * The when lists every status, so adding a status fails to compile until it is given an order.
     */
    private fun JourneyStatus.order() = when (this) {
        JourneyStatus.TO_COMPLETE -> JourneysRepository.Order.ASCENDING
        JourneyStatus.COMPLETED -> JourneysRepository.Order.DESCENDING
    }

    /**
     * A new fetch, first page or next, cancels the one still running.
     */
    override fun actionProcessor(action: Flow<JourneyListAction>): Flow<JourneyListResult> =
        merge(
            action.filterIsInstance<SubscribeToData>()
                .flatMapLatest { observe(it) },
            merge(
                action.filterIsInstance<FetchJourneys>().map { it.status to 0 },
                action.filterIsInstance<LoadMore>().map { it.status to it.offset }
            ).flatMapLatest { (status, offset) -> fetch(status, offset) }
        )
}
