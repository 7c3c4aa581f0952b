package com.vallelix.feature.journeys.detail

import com.vallelix.feature.journeys.detail.JourneyDetailAction.FetchSteps
import com.vallelix.feature.journeys.detail.JourneyDetailAction.MarkJourneyAsViewed
import com.vallelix.feature.journeys.detail.JourneyDetailAction.MarkStepDone
import com.vallelix.feature.journeys.detail.JourneyDetailAction.MarkStepHasError
import com.vallelix.feature.journeys.detail.JourneyDetailAction.SetCurrentPage
import com.vallelix.feature.journeys.detail.JourneyDetailAction.SubscribeToData
import com.vallelix.feature.journeys.detail.JourneyDetailResult.Error
import com.vallelix.feature.journeys.detail.JourneyDetailResult.JourneyHasCompleted
import com.vallelix.feature.journeys.detail.JourneyDetailResult.LoadingStateUpdated
import com.vallelix.feature.journeys.detail.JourneyDetailResult.NotFoundError
import com.vallelix.feature.journeys.detail.JourneyDetailResult.StepsLoaded
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import retrofit2.HttpException

class JourneyDetailInteractor(
    private val journeysRepository: JourneysRepository,
    private val sharedStorageUtils: SharedStorageUtils
) : CoInteractor<JourneyDetailAction, JourneyDetailResult> {

    /**
     * Empty until the first SetCurrentPage, so errors reported before any page is set cannot emit
     * PageError.
     */
    private var currentStepEid: String = ""
    private val hasErrorStepEids = mutableSetOf<String>()

    private fun fetchJourneySteps(action: FetchSteps) = flow<JourneyDetailResult> {
        // Show the loading indicator:
        emit(LoadingStateUpdated(true))

        // Do the actual work:
        journeysRepository.fetchJourneyDetails(
            sharedStorageUtils.networkEid!!,
            action.journeyEid
        )

        // Hide the loading indicator:
        emit(LoadingStateUpdated(false))
    }.catch {
        // Without this the indicator stays visible after a failed fetch, since the success path's
        // hide is skipped.
        emit(LoadingStateUpdated(false))
        emit(if (it is HttpException && it.code() in setOf(403, 404)) NotFoundError else Error(it))
    }

    /**
     * Errors end the observation; a new SubscribeToData is needed to resume, and flatMapLatest
     * cancels the older observation.
     */
    private fun observe(action: SubscribeToData): Flow<JourneyDetailResult> = journeysRepository
        .observeJourney(sharedStorageUtils.networkEid!!, action.journeyEid)
        .map<_, JourneyDetailResult> { StepsLoaded(it) }
        .catch { emit(Error(it)) }

    private fun markStepDone(action: MarkStepDone) = flow<JourneyDetailResult> {
        // Show the loading indicator:
        emit(LoadingStateUpdated(true))

        // Mark step done:
        val journeyHasCompleted = journeysRepository.markStepDone(
            sharedStorageUtils.networkEid!!,
            action.journeyEid,
            action.stepEid
        )

        // Finally, check if all the journey steps are done
        // If that's so, we know that the journey is completed:
        emit(JourneyHasCompleted(journeyHasCompleted))

        // Hide the loading indicator:
        emit(LoadingStateUpdated(false))
    }.catch {
        // Hide the loading indicator in case of error and emit the error:
        emit(LoadingStateUpdated(false))
        emit(Error(it))
    }

    /**
     * Emits nothing on success; only a failure reaches the result stream.
     */
    private fun markJourneyAsViewed(action: MarkJourneyAsViewed) = flow<JourneyDetailResult> {
        journeysRepository.markJourneyAsViewed(
            sharedStorageUtils.networkEid!!,
            action.journeyEid
        )
    }.catch { emit(Error(it)) }

    private fun markStepHasError(action: MarkStepHasError) = flow<JourneyDetailResult.PageError> {
        hasErrorStepEids.add(action.stepEid)

        // Error state and current page are tracked separately, so the check runs here as well as
        // on SetCurrentPage; PageError is emitted only when the failing step is the one on screen.
        // If B fails while A is shown, nothing is emitted until the user pages to B.
        if (action.stepEid == currentStepEid) {
            emit(JourneyDetailResult.PageError)
        }
    }

    /**
     * Errors recorded earlier for a step are replayed when the user returns to it, because
     * hasErrorStepEids is never cleared.
     */
    private fun updateCurrentStepEid(action: SetCurrentPage) = flow<JourneyDetailResult.PageError> {
        currentStepEid = action.stepEid

        if (hasErrorStepEids.contains(currentStepEid)) {
            emit(JourneyDetailResult.PageError)
        }
    }

    /**
     * Each action type runs in its own stream, so a slow fetch never blocks marking a step done,
     * while a repeated action of the same type cancels its predecessor; each step marked done
     * and each error report runs to its end.
     */
    override fun actionProcessor(
        action: Flow<JourneyDetailAction>
    ): Flow<JourneyDetailResult> =
        merge(
            action.filterIsInstance<FetchSteps>()
                .flatMapLatest { fetchJourneySteps(it) },
            action.filterIsInstance<SubscribeToData>()
                .flatMapLatest { observe(it) },
            action.filterIsInstance<MarkStepDone>()
                .flatMapMerge { markStepDone(it) },
            action.filterIsInstance<MarkJourneyAsViewed>()
                .flatMapLatest { markJourneyAsViewed(it) },
            action.filterIsInstance<MarkStepHasError>()
                .flatMapMerge { markStepHasError(it) },
            action.filterIsInstance<SetCurrentPage>()
                .flatMapLatest { updateCurrentStepEid(it) }
        )
}
