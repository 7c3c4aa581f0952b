package com.vallelix.storage.repository.featuretoggle

import com.vallelix.module.data.model.api.response.FeaturesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The feature toggles of the active network, as last fetched.
 */
class FeatureToggleRepository {
    /**
     * null means nothing has been fetched yet; filterNotNull keeps it from observers.
     */
    private val toggles = MutableStateFlow<FeaturesResponse?>(null)

    fun saveToggles(features: FeaturesResponse) {
        // A StateFlow skips a value equal to the current one, so saving equal toggles does not
        // re-emit.
        toggles.value = features
    }

    /** Emits once toggles are stored, then on each change. */
    fun observeToggles(): Flow<FeaturesResponse> = toggles.filterNotNull()
}
