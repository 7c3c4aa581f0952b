package com.vallelix.storage.repository.featuretoggle

import com.vallelix.module.data.model.api.response.FeaturesResponse
import kotlinx.coroutines.flow.Flow

class FeatureToggleRepositoryCo(private val featureToggleRepository: FeatureToggleRepository) {

    fun observeCombinedToggles(): Flow<FeaturesResponse> = featureToggleRepository.observeToggles()
}
