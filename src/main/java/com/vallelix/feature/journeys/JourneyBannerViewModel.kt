/*
 * Publishes whether the journeys banner should show, as LiveData of BannerUiState.JourneyUiState.
 * load collects the combined feature toggles and, for each emission, switches to the use case's
 * availability flow for TO_COMPLETE journeys or to a single false. Each resulting boolean replaces
 * the LiveData value, and observers added through observeUiState receive it; nothing is set until
 * load runs.
 */
package com.vallelix.feature.journeys

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.ui.state.banners.BannerUiState
import com.vallelix.usecase.journeys.ObserveJourneysAvailableUseCase
import com.vallelix.viewmodel.ViewModelUiState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class JourneyBannerViewModel(
    private val toggleRepository: FeatureToggleRepositoryCo,
    private val observeJourneysAvailableUseCase: ObserveJourneysAvailableUseCase
) : ViewModel(), ViewModelUiState<BannerUiState> {
    /**
     * Typed as the JourneyUiState subtype yet observed with an Observer of BannerUiState, which
     * LiveData accepts since the observer parameter is contravariant.
     */
    private val uiState: MutableLiveData<BannerUiState.JourneyUiState> = MutableLiveData()

    override fun observeUiState(owner: LifecycleOwner, observer: Observer<BannerUiState>) {
        uiState.observe(owner, observer)
    }

    fun load() {
        // Collection lives in viewModelScope and stops when the view model is cleared; each call
        // to load starts another collection.
        viewModelScope.launch {
            // transformLatest cancels the previous inner flow on every toggle emission, so an
            // availability stream started under an earlier toggle value cannot overwrite state
            // afterwards.
            toggleRepository.observeCombinedToggles().transformLatest { toggles ->
                emitAll(
                    if (toggles.journeysEnrollment) {
                        observeJourneysAvailableUseCase.execute(JourneyStatus.TO_COMPLETE)
                    } else {
                        flowOf(false)
                    }
                )
            }.collect { isAvailable ->
                uiState.value = BannerUiState.JourneyUiState(isAvailable)
            }
        }
    }
}
