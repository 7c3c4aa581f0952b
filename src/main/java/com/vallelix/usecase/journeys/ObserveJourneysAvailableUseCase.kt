package com.vallelix.usecase.journeys

import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Whether the active network has journeys with the status: fetched once, then as stored. A failed
 * fetch leaves the answer to what is stored.
 */
class ObserveJourneysAvailableUseCase(
    private val journeysRepository: JourneysRepository,
    private val sharedStorageUtils: SharedStorageUtils
) {
    fun execute(status: JourneyStatus): Flow<Boolean> = flow {
        // Throws if no network is active; read once per collection.
        val networkEid = sharedStorageUtils.networkEid!!
        // Only the first page is fetched; any error, cancellation included, is swallowed here.
        runCatching { journeysRepository.fetchJourneys(networkEid, 0, status, JourneysRepository.Order.ASCENDING) }
        emitAll(
            journeysRepository.observeJourneys(networkEid, status, JourneysRepository.Order.ASCENDING)
                .map { it.isNotEmpty() }
        )
    }
}
