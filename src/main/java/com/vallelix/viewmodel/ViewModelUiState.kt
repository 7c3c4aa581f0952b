package com.vallelix.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * A view model that publishes its UI state to observers bound to a lifecycle.
 */
interface ViewModelUiState<S> {
    /**
     * The owner's lifecycle decides how long observer is delivered to.
     */
    fun observeUiState(owner: LifecycleOwner, observer: Observer<S>)
}
