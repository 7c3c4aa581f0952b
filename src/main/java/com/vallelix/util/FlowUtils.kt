package com.vallelix.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion

/**
 * Pairs the latest value of this flow with the latest value of [other]; emits once both have
 * emitted, then on every new value of either.
 */
fun <A, B> Flow<A>.combineLatestWithPair(other: Flow<B>): Flow<Pair<A, B>> =
    combine(other) { first, second -> Pair(first, second) }

/**
 * Runs [action] after the flow completes normally; not after a failure or a cancellation.
 */
fun <T> Flow<T>.onSuccessfulCompletion(action: suspend FlowCollector<T>.() -> Unit): Flow<T> =
    onCompletion { cause ->
        if (cause == null) action()
    }
