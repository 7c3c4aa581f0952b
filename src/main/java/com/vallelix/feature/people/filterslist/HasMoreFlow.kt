/*
 * Turns a GroupMetaModel flow into a HasMore flow by collecting the source through a
 * HasMoreCollector, giving one result per source item on each collect call.
 */
package com.vallelix.feature.people.filterslist

import com.vallelix.usecase.GroupMetaModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HasMoreFlow(
    private val flow: Flow<GroupMetaModel>
) : Flow<SelectGroupsResults.HasMore> {
    override suspend fun collect(
        collector: FlowCollector<SelectGroupsResults.HasMore>
    ) = flow.collect(HasMoreCollector(collector))
}
