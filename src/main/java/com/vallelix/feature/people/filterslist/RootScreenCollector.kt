/*
 * Turns root-screen triples into LoadRootScreen results: each triple received is joined with group
 * types for the action's network and sent downstream as one result.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector

class RootScreenCollector(
    private val downstream: FlowCollector<SelectGroupsResults.LoadRootScreen>,
    private val interactor: SelectGroupsInteractor,
    private val action: SelectGroupsAction.GetRootScreen
) : FlowCollector<Triple<Boolean, Boolean, List<RootScreenGroup>?>> {
    override suspend fun emit(
        value: Triple<Boolean, Boolean, List<RootScreenGroup>?>
    ) {
        // Looked up again on every emit, so an upstream flow with several triples repeats the
        // lookup.
        val groupTypes = interactor.getGroupTypesUseCase.getGroupTypes(action.networkEid)
        downstream.emit(
            SelectGroupsResults.LoadRootScreen(
                value.first,
                value.second,
                groupTypes,
                value.third
            )
        )
    }
}
