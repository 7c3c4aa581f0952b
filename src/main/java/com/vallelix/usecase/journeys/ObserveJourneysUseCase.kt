package com.vallelix.usecase.journeys

import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.JourneysModel
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow

/**
 * The stored journeys of the active network with the status (null: all), in the order.
 */
class ObserveJourneysUseCase(
    private val journeysRepository: JourneysRepository,
    private val sharedStorageUtils: SharedStorageUtils
) {
    /**
     * Throws if no network is active; the network is fixed when execute is called.
     */
    fun execute(status: JourneyStatus?, order: JourneysRepository.Order): Flow<List<JourneysModel>> =
        journeysRepository.observeJourneys(sharedStorageUtils.networkEid!!, status, order)
}
