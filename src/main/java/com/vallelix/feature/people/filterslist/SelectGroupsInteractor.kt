/*
 * Turns a stream of screen actions into a stream of results for selecting groups. The incoming
 * actions are split by subtype, and each subtype goes to its own loader. A new action of one
 * subtype cancels that subtype's running work through flatMapLatest, while the other subtypes keep
 * running and all results are merged into one flow. Each loader builds flows from the use cases
 * and repositories and wraps them in result flows. The suspend helpers take the first value a flow
 * emits and return it.
 */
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
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.catch

class SelectGroupsInteractor(
    internal val getGroupsUseCase: GetGroupsUseCase,
    internal val groupRepository: GroupRepository,
    internal val getGroupTypesUseCase: GetGroupTypesUseCase,
    private val userRepository: UserRepository
) : CoInteractor<SelectGroupsAction, SelectGroupsResults> {

    /**
     * The three filtered branches run at the same time, so a LoadGroups in progress is not
     * cancelled by a later GetRootScreen.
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

    /**
     * Only the first active-user value is used, so later user changes do not reload the screen.
     * The loading-started result comes before any data, the loading-finished result only after
     * normal completion, and any exception from the chain becomes a root-screen failure result.
     */
    internal fun loadRootScreen(loadRootScreenAction: SelectGroupsAction.GetRootScreen): Flow<SelectGroupsResults> =
        RootScreenFlow(
            userRepository
                .observeActiveUserCo()
                .take(1)
                .filterSome()
                .flatMapLatest {
                    flow<Triple<Boolean, Boolean, List<GroupModel>?>> {
                        emitRootScreen(this, it, loadRootScreenAction)
                    }
                },
            this,
            loadRootScreenAction
        )
            .onStart<SelectGroupsResults> { emitLoadingStarted() }
            .onSuccessfulCompletion { emitLoadingFinished() }
            .catch { emitRootScreenFailure(it) }

    internal suspend fun loadRootScreenForInternalUser(networkEid: String): Pair<Boolean, Boolean> {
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
        ).flatMapLatest {
            flow { emitInternalUserGroups(this@SelectGroupsInteractor, it) }
        }.map(::groupPresenceOf).mapLatest {
            // When the second flag is false, the first is forced to true. For example, (false,
            // false) becomes (true, false), while (false, true) stays the same.
            Pair(
                it.first || !it.second,
                it.second
            )
        }.first()
    }

    /**
     * Groups whose permissions deny content reading are dropped. Because only the first emitted
     * list is taken, an empty list after filtering is returned as it is rather than waited past.
     */
    internal suspend fun loadRootScreenForExternalUser(networkEid: String): List<GroupModel> {
        val collectionType = GroupsCollectionType.EXTERNAL_MY_GROUPS
        return getGroupsUseCase
            .execute(networkEid, collectionType)
            .flatMapLatest {
                flow { emitExternalUserGroups(this@SelectGroupsInteractor, collectionType, it) }
            }.map { groups ->
                groups.filter { it.permissions.isContentReadable }
            }.first()
    }

    /**
     * The collection-type loader runs first and emits pairs into this flow. Each pair starts a
     * page load, and a newer pair cancels the page load still in progress. The finishing step
     * emits the groups-specific finished result instead of the root one.
     */
    internal fun loadGroups(loadGroupAction: SelectGroupsAction.LoadGroups): Flow<SelectGroupsResults> = HasMoreFlow(
        flow {
            GroupCollectionTypeLoader(this@SelectGroupsInteractor, loadGroupAction)(this)
        }.flatMapLatest { pair ->
            flow { GroupsPageLoader(this@SelectGroupsInteractor, loadGroupAction)(this, pair) }
        }
    )
        .onStart<SelectGroupsResults> { emitLoadingStarted() }
        .onSuccessfulCompletion { emitGroupsLoadingFinished() }
        .catch { emitGroupsFailure(it) }

    internal fun subscribeToGroupsData(subscribeAction: SelectGroupsAction.SubscribeToGroupsData): Flow<SelectGroupsResults> = flow {
        val groupTypes = getGroupTypesUseCase.getGroupTypes(subscribeAction.networkEid)
        val collectionType: GroupsCollectionType
        val groupEid: String?
        val groupModel: GroupModel?
        if (RootGroupEid.parse(subscribeAction.groupEid) != null) {
            collectionType = getGroupCollectionTypeForRootGroup(subscribeAction.groupEid)
            groupEid = null
            groupModel = null
        } else {
            groupModel = fetchGroup(subscribeAction.groupEid)
            groupEid = groupModel.eid
            collectionType = getGroupCollectionType(groupModel.groupType)
        }
        // The Quadruple holds the collection type, group id, group types and model, in that order.
        emit(
            Quadruple(
                collectionType,
                groupEid,
                groupTypes,
                groupModel
            )
        )
    }.flatMapLatest {
        flow { emitGroupsData(this@SelectGroupsInteractor, it) }
    }.let { GroupsLoadedFlow(it, subscribeAction) }.catch<SelectGroupsResults> {
        emitGroupsDataError(it)
    }

    /**
     * Suspends until filterSome lets a value of the observed group through, then stops observing.
     */
    internal suspend fun fetchGroup(groupEid: String): GroupModel {
        return groupRepository.observeGroupCo(groupEid).filterSome().first()
    }

    /**
     * The id is matched against the enum constant names exactly. Any other string, including other
     * values RootGroupEid might parse, throws.
     */
    internal fun getGroupCollectionTypeForRootGroup(rootGroupEid: String): GroupsCollectionType {
        return when (rootGroupEid) {
            RootGroupEid.BUSINESS_UNIT.name -> GroupsCollectionType.BUSINESS_UNITS
            RootGroupEid.GLOBAL_DEPARTMENT.name -> GroupsCollectionType.DEPARTMENTS
            else -> throw IllegalArgumentException("Unsupported rootGroupEid $rootGroupEid")
        }
    }

    /**
     * Only business-unit groups have child collections here, and they map to local departments.
     * Every other type throws.
     */
    internal fun getGroupCollectionType(groupType: GroupType): GroupsCollectionType {
        return when (groupType) {
            GroupType.BUSINESS_UNIT -> GroupsCollectionType.LOCAL_DEPARTMENTS
            else -> throw IllegalArgumentException("Unsupported collection type $groupType")
        }
    }
}
