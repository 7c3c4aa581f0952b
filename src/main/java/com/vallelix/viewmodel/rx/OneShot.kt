package com.vallelix.viewmodel.rx

import com.vallelix.ui.state.UiStateWithId

/**
 * A value to be handled once (an error, a navigation), carried in a UI state. The first state that
 * reads it gets the value; every later read gets null, whether the same state is delivered again
 * or a later state carries this OneShot over through copy().
 */
class OneShot<T>(private var value: T?) {

    /**
     * Synchronized so that two readers on different threads cannot both get the value.
     */
    @Synchronized
    operator fun get(state: UiStateWithId): T? = value.also { value = null }

    companion object {
        /**
         * Lets Java callers write OneShot.empty().
         */
        @JvmStatic
        fun <T> empty(): OneShot<T> = OneShot(null)
    }
}
