package com.vallelix.ui.activities.custompage

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.module.data.model.api.response.CustomPageResponse
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.launch

/**
 * Loads one custom page of a journey; observers get the page or the failure.
 */
class CustomPageViewModel(
    private val journeysRepository: JourneysRepository,
    private val sharedStorageUtils: SharedStorageUtils
) : ViewModel() {

    /**
     * This holds the result of the first load, success or failure; it is null until that ends.
     */
    private val page = MutableLiveData<Result<CustomPageResponse>>()

    fun observePage(owner: LifecycleOwner, observer: Observer<Result<CustomPageResponse>>) {
        page.observe(owner, observer)
    }

    /** Loads the page once; later calls keep the page loaded first. */
    fun loadJourneyPage(journeyEid: String, pageEid: String) {
        // A failure held is kept as well, so later calls never retry it.
        if (page.value != null) return
        viewModelScope.launch {
            // A missing network eid or a failing repository call ends as a failed Result, not as
            // an exception.
            page.value = runCatching {
                journeysRepository.getJourneyPage(sharedStorageUtils.networkEid!!, journeyEid, pageEid)
            }
        }
    }
}
