package com.vallelix.viewmodel.rx

import kotlinx.coroutines.flow.Flow

/**
 * The business side of a screen: turns the stream of user actions into a stream of results,
 * which the view model reduces into its state.
 */
interface CoInteractor<A, R> {
    /**
     * CoViewModel calls this once and collects the returned flow until its scope ends.
     */
    fun actionProcessor(action: Flow<A>): Flow<R>
}
