package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.storage.repository.GroupRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetGroupsUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val groupRepository: GroupRepository
) {
    /**
     * Fetches one page of the collection (the local departments of groupEid for LOCAL_DEPARTMENTS),
     * stores it in the GroupRepository, then emits once whether more pages follow.
     */
    fun execute(
        networkEid: String,
        collectionType: GroupsCollectionType,
        groupEid: String? = null,
        includingHidden: Boolean = false,
        offset: Int = 0,
        limit: Int = 20
    ): Flow<GroupMetaModel> = flow {
        // collectionType goes to the server by its enum name.
        val response = vallelixServiceCo.getGroups(networkEid, collectionType.name, groupEid, includingHidden, offset, limit)
        val groups = response.embedded.groups.map(GroupModel::fromResponse)
        // offset is passed so the repository knows which page these groups are. A failure above
        // leaves the store untouched and ends the flow with the error.
        groupRepository.saveGroups(collectionType, groupEid, groups, offset)
        // Example: offset 20 and 20 groups of a total of 45 gives 40 < 45, so there are more; with
        // offset 40 and 5 groups it is false.
        emit(GroupMetaModel(hasMore = offset + groups.size < response.total))
    }
}
