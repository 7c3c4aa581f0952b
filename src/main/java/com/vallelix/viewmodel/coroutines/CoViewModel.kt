package com.vallelix.viewmodel.coroutines

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.viewmodel.ViewModelUiState
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

/**
 * MVI view model: actions posted by the screen go to the interactor, and each result it emits is
 * reduced by stateReducer into the next state, which observeUiState delivers, starting from
 * getDefaultState.
 */
abstract class CoViewModel<A, R, S>(private val interactor: CoInteractor<A, R>) : ViewModel(), ViewModelUiState<S> {

    /**
     * Hot and multicast, so each stream of the interactor sees every action; unbounded, so a
     * burst of actions is never dropped.
     */
    private val actions = MutableSharedFlow<A>(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Written only by the collector in viewModelScope. LiveData hands a new observer its latest
     * state, so late observers still see the current screen.
     */
    private val uiState = MutableLiveData<S>()

    /**
     * Started on first use, on the main thread, where viewModelScope runs undispatched: the
     * interactor has subscribed to the actions before the first one is posted.
     */
    private val processing by lazy {
        viewModelScope.launch {
            interactor.actionProcessor(actions)
                .scan(getDefaultState(), stateReducer())
                .collect { uiState.value = it }
        }
    }

    /**
     * The seed of scan, so observers get this state first, before any result arrives.
     */
    abstract fun getDefaultState(): S

    /**
     * Called once, when processing starts; the returned function is then applied to every result.
     */
    abstract fun stateReducer(): (S, R) -> S

    override fun observeUiState(owner: LifecycleOwner, observer: Observer<S>) {
        // Reading processing starts the pipeline on first use; later reads return the same job.
        processing
        uiState.observe(owner, observer)
    }

    protected fun postAction(action: A) {
        processing
        // With the unbounded buffer tryEmit never suspends, so its result is ignored.
        actions.tryEmit(action)
    }
}
