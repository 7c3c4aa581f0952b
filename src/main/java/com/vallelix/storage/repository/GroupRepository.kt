package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupsCollectionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The groups loaded for the group pickers, per collection type and parent group, held for the
 * lifetime of the app.
 */
class GroupRepository {
    /**
     * Keyed by collection type and parent group eid; a null eid is a key of its own.
     */
    private val collections = MutableStateFlow<Map<Pair<GroupsCollectionType, String?>, List<GroupModel>>>(emptyMap())

    /**
     * Stores one loaded page: offset 0 replaces the collection, a later offset appends to it.
     */
    fun saveGroups(collectionType: GroupsCollectionType, groupEid: String?, groups: List<GroupModel>, offset: Int) {
        collections.update { stored ->
            val key = collectionType to groupEid
            // Example: pages of 20 at offsets 0 and 20 hold 40 groups; loading offset 0 again
            // leaves only the new 20.
            stored + (key to (if (offset == 0) groups else stored[key].orEmpty() + groups))
        }
    }

    fun observeGroupsCo(collectionType: GroupsCollectionType, groupEid: String? = null): Flow<List<GroupModel>> =
        collections.map { it[collectionType to groupEid].orEmpty() }.distinctUntilChanged()

    /**
     * Searches every stored collection; if the eid is in several, the first one found is returned.
     */
    fun observeGroupCo(groupEid: String): Flow<Optional<GroupModel>> =
        collections.map { stored -> stored.values.flatten().firstOrNull { it.eid == groupEid }.toOptional() }
            .distinctUntilChanged()
}
