package com.vallelix.feature.people.filterslist

import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.ui.models.RootGroupEid
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.usecase.GetGroupsUseCase
import com.vallelix.util.Quadruple
import com.vallelix.util.combineLatestWithPair
import com.vallelix.util.onSuccessfulCompletion
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.catch

class SelectGroupsInteractor(
    private val getGroupsUseCase: GetGroupsUseCase,
    private val groupRepository: GroupRepository,
    private val getGroupTypesUseCase: GetGroupTypesUseCase,
    private val userRepository: UserRepository
) : CoInteractor<SelectGroupsAction, SelectGroupsResults> {

    /**
     * Each action type is switched separately, so a new action cancels only earlier work of its
     * own type.
     */
    override fun actionProcessor(action: Flow<SelectGroupsAction>): Flow<SelectGroupsResults> =
        merge(
            action.filterIsInstance<SelectGroupsAction.GetRootScreen>().flatMapLatest {
                loadRootScreen(it)
            },
            action.filterIsInstance<SelectGroupsAction.LoadGroups>().flatMapLatest {
                loadGroups(it)
            },
            action.filterIsInstance<SelectGroupsAction.SubscribeToGroupsData>().flatMapLatest {
                subscribeToGroupsData(it)
            }
        )

    private fun loadRootScreen(loadRootScreenAction: SelectGroupsAction.GetRootScreen): Flow<SelectGroupsResults> =
        userRepository
            .observeActiveUserCo()
            .take(1)
            .filterSome()
            .flatMapLatest {
                // The flow is typed Any because the internal branch yields a Pair of flags and the
                // external branch a list of groups; RootScreenResult receives whichever one
                // applies.
                flow<Any> {
                    if (it.isAccessibleInternal) {
                        emit(loadRootScreenForInternalUser(it.networkEid))
                    } else {
                        emit(loadRootScreenForExternalUser(it.networkEid))
                    }
                }
            }
            .map { rootScreen ->
                SelectGroupsResults.RootScreenResult(loadRootScreenAction, rootScreen)
            }
            .onStart<SelectGroupsResults> { emit(SelectGroupsResults.Loading) }
            .onSuccessfulCompletion { emit(SelectGroupsResults.Loaded) }
            .catch { emit(SelectGroupsResults.Error(it)) }

    private suspend fun loadRootScreenForInternalUser(networkEid: String): Pair<Boolean, Boolean> {
        // A single group of each type is enough to know whether that type exists.
        return getGroupsUseCase.execute(
            networkEid,
            GroupsCollectionType.BUSINESS_UNITS,
            limit = 1
        ).combineLatestWithPair(
            getGroupsUseCase.execute(
                networkEid,
                GroupsCollectionType.DEPARTMENTS,
                limit = 1
            )
        ).flatMapLatest { (businessUnits, departments) ->
            flowOf(
                when {
                    businessUnits.isNotEmpty() && departments.isNotEmpty() -> Pair(true, true)
                    businessUnits.isNotEmpty() -> Pair(true, false)
                    departments.isNotEmpty() -> Pair(false, true)
                    else -> Pair(false, false)
                }
            )
        }.mapLatest {
            // The first flag becomes true whenever departments are absent, so with no business
            // units and no departments the result is (true, false): business units are still
            // offered as the root.
            Pair(
                it.first || !it.second,
                it.second
            )
        }.first()
    }

    private suspend fun loadRootScreenForExternalUser(networkEid: String): List<GroupModel> {
        val collectionType = GroupsCollectionType.EXTERNAL_MY_GROUPS
        return getGroupsUseCase
            .execute(networkEid, collectionType)
            .flatMapLatest {
                // Groups whose content the user cannot read are left out, so an external user sees
                // only readable groups at the root.
                flowOf(it.filter { it.permissions.isContentReadible })
            }.first()
    }

    private fun loadGroups(loadGroupAction: SelectGroupsAction.LoadGroups): Flow<SelectGroupsResults> = flow {
        emit(getGroupTypesUseCase.getGroupTypes(loadGroupAction.networkEid))
    }.flatMapLatest { groupTypes ->
        getGroupsUseCase.execute(
            loadGroupAction.networkEid,
            loadGroupAction.collectionType,
            includingHidden = loadGroupAction.includingHiddenGroups
        ).map { groups -> Pair(groups, groupTypes) }
    }.map { (groups, groupTypes) ->
        SelectGroupsResults.GroupsLoaded(groups, groupTypes)
    }
        .onStart<SelectGroupsResults> { emit(SelectGroupsResults.Loading) }
        .onSuccessfulCompletion { emit(SelectGroupsResults.Loaded) }
        .catch { emit(SelectGroupsResults.Error(it)) }

    private fun subscribeToGroupsData(loadSubGroup: SelectGroupsAction.SubscribeToGroupsData): Flow<SelectGroupsResults> = flow {
        val groupTypes = getGroupTypesUseCase.getGroupTypes(loadSubGroup.networkEid)
        val collectionType: GroupsCollectionType
        val groupEid: String?
        val groupModel: GroupModel?
        if (RootGroupEid.parse(loadSubGroup.groupEid) != null) {
            collectionType = getGroupCollectionTypeForRootGroup(loadSubGroup.groupEid)
            groupEid = null
            groupModel = null
        } else {
            // This suspends until the repository holds the group; a group that never appears
            // leaves the subscription waiting with no error.
            groupModel = fetchGroup(loadSubGroup.groupEid)
            groupEid = groupModel.eid
            collectionType = getGroupCollectionType(groupModel.groupType)
        }
        emit(
            Quadruple(
                collectionType,
                groupEid,
                groupTypes,
                groupModel
            )
        )
    }.flatMapLatest { (collectionType, groupEid, groupTypes, groupModel) ->
        groupRepository.observeGroupsCo(collectionType, groupEid)
            .map { Triple(it, groupTypes, groupModel) }
    }.map { (groupModels, groupTypes, parentGroupModel) ->
        SelectGroupsResults.GroupsSubscriptionDataResults(
            action = loadSubGroup,
            groupModels = groupModels,
            groupTypeResponseList = groupTypes,
            parentGroupModel = parentGroupModel
        )
    }.catch<SelectGroupsResults> {
        // Unlike the other loaders, this one emits no Loading or Loaded, because the repository
        // observation keeps running and its stream has no natural end.
        emit(SelectGroupsResults.Error(it))
    }

    private suspend fun fetchGroup(groupEid: String): GroupModel {
        return groupRepository.observeGroupCo(groupEid).filterSome().first()
    }

    /**
     * Root ids are matched against the enum constant names, so renaming a RootGroupEid constant
     * changes which strings are accepted here.
     */
    private fun getGroupCollectionTypeForRootGroup(rootGroupEid: String): GroupsCollectionType {
        return when (rootGroupEid) {
            RootGroupEid.BUSINESS_UNIT.name -> GroupsCollectionType.BUSINESS_UNITS
            RootGroupEid.GLOBAL_DEPARTMENT.name -> GroupsCollectionType.DEPARTMENTS
            else -> throw IllegalArgumentException("Unsupported rootGroupEid $rootGroupEid")
        }
    }

    /**
     * Only business units have browsable children here, and any other group type throws, which
     * reaches the caller as an Error result.
     */
    private fun getGroupCollectionType(groupType: GroupType): GroupsCollectionType {
        return when (groupType) {
            GroupType.BUSINESS_UNIT -> GroupsCollectionType.LOCAL_DEPARTMENTS
            else -> throw IllegalArgumentException("Unsupported collection type $groupType")
        }
    }
}
