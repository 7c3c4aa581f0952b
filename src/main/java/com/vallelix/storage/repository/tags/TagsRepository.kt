/*
 * Gives a flow of a network's task tags: on first collection and after each Tags trigger, it reads
 * them again from the database on the IO dispatcher.
 */
package com.vallelix.storage.repository.tags

import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.domain.TagModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.DBUpdateTriggerIndex
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The Tags trigger carries no network, so a change to any network's tags makes this flow read this
 * network's tags again.
 */
class TagsRepository(
    private val dbHandler: IDBHandler,
    private val dbUpdateTrigger: DBUpdateTrigger,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /** The task tags stored for the network. */
    fun observeAll(networkEid: String): Flow<List<TagModel>> =
        dbUpdateTrigger.observeCo(DBUpdateTriggerIndex.Tags)
            .map { dbHandler.getTags(networkEid).map { TagModel(it.eid, it.name) } }
            .distinctUntilChanged()
            .flowOn(ioDispatcher)
}
