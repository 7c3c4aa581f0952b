package com.vallelix.extensions

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** Passes on the present values and drops the empty ones. */
fun <T : Any> Flow<Optional<T>>.filterSome(): Flow<T> =
    filterIsInstance<Some<T>>().map { it.value }

/**
 * For flows run only for their side effects: collects this flow and emits none of its values, so
 * it can be typed as any result flow; completion and errors are passed on.
 */
fun <T> Flow<*>.toTypedFlow(): Flow<T> = flow {
    // Values are dropped. The flow completes when the source does, and a source error reaches the
    // collector.
    this@toTypedFlow.collect { }
}
