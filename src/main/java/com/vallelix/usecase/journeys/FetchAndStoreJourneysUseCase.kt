package com.vallelix.usecase.journeys

import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.util.SharedStorageUtils

/**
 * Fetches a page of the active network's journeys into the store; returns whether more may exist.
 */
class FetchAndStoreJourneysUseCase(
    private val journeysRepository: JourneysRepository,
    private val sharedStorageUtils: SharedStorageUtils
) {
    /**
     * Throws if no network is active, because of the non-null assertion.
     */
    suspend fun execute(offset: Int, status: JourneyStatus?, order: JourneysRepository.Order): Boolean =
        journeysRepository.fetchJourneys(sharedStorageUtils.networkEid!!, offset, status, order)
}
