package com.vallelix.storage.repository.featuretoggle

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.FeaturesResponse
import kotlinx.coroutines.flow.Flow

class FeatureToggleRepositoryCo(
    private val featureToggleRepository: FeatureToggleRepository,
    private val service: VallelixServiceCo
) {

    fun observeCombinedToggles(): Flow<FeaturesResponse> = featureToggleRepository.observeToggles()

    /** Fetches the network's toggles from the server and keeps them for the observers. */
    suspend fun fetchToggles(networkEid: String) {
        // If the request throws, the exception reaches the caller and the toggles stored before
        // stay in place.
        featureToggleRepository.saveToggles(service.getFeatures(networkEid))
    }
}
