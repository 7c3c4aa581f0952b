/*
 * Wraps an upstream triple flow so that collecting it yields LoadRootScreen results; each
 * collection collects the upstream again through a new RootScreenCollector.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RootScreenFlow(
    private val upstream: Flow<Triple<Boolean, Boolean, List<RootScreenGroup>?>>,
    private val interactor: SelectGroupsInteractor,
    private val action: SelectGroupsAction.GetRootScreen
) : Flow<SelectGroupsResults.LoadRootScreen> {
    override suspend fun collect(
        collector: FlowCollector<SelectGroupsResults.LoadRootScreen>
    ) {
        upstream.collect(RootScreenCollector(collector, interactor, action))
    }
}
