/*
 * Holds the people list's state and forwards each request as an action to the interactor. The
 * reducer sets one part of the state per result: the enterprise flag, the filter pair, or a
 * one-time error.
 */
package com.vallelix.feature.people.peoplelist

import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot

class PeopleListViewModel(
    interactor: PeopleListInteractor
) : CoViewModel<PeopleListAction, PeopleListResult, PeopleListState>(interactor) {

    /**
     * Until a filter is loaded, the whole network is listed.
     */
    override fun getDefaultState(): PeopleListState =
        PeopleListState(false, null, PeopleFilterType.AllPeople, OneShot.empty())

    /**
     * An Error only sets the error. The filter group and type stay as they were, so after a failed
     * load the previous filter is still listed.
     */
    override fun stateReducer(): (PeopleListState, PeopleListResult) -> PeopleListState = { prevState, result ->
        when (result) {
            is PeopleListResult.NetworkSubscriptionLoaded -> prevState.copy(isEnterprise = result.isEnterprise)
            is PeopleListResult.FilterLoaded -> prevState.copy(
                filterGroup = result.filterGroup,
                peopleFilterType = result.peopleFilterType
            )
            is PeopleListResult.Error -> prevState.copy(error = OneShot(result.throwable))
        }
    }

    fun getNetworkSubscription() {
        postAction(PeopleListAction.GetNetworkSubscriptionType)
    }

    fun loadDefaultRecipient(networkId: String) {
        postAction(PeopleListAction.GetDefaultRecipient(networkId))
    }

    /**
     * The group's id is sent as the eid to load. The interactor returns the same id inside
     * PeopleFilterType.Group with the loaded group.
     */
    fun loadFilteredGroup(filterType: PeopleFilterType.Group) {
        postAction(PeopleListAction.LoadFilterGroup(filterType.groupId))
    }

    fun loadAllPeople() {
        postAction(PeopleListAction.LoadAllPeople)
    }
}
