package com.vallelix.storage.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Tells observers that the database changed. observeCo emits once when collected, then after each
 * trigger of that index (triggers that come faster than a collector reads are merged).
 */
class DBUpdateTrigger {
    /**
     * Every index gets a counter up front, so getValue never throws. Adding 1 makes each trigger a
     * new value, which the StateFlow then emits.
     */
    private val versions = DBUpdateTriggerIndex.values().associateWith { MutableStateFlow(0L) }

    fun trigger(index: DBUpdateTriggerIndex) {
        versions.getValue(index).update { it + 1 }
    }

    /**
     * The counter is dropped, so collectors learn only that a change happened.
     */
    fun observeCo(index: DBUpdateTriggerIndex): Flow<Unit> = versions.getValue(index).map { }
}
