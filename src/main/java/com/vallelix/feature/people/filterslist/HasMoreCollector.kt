/*
 * Maps each GroupMetaModel to a HasMore result that carries only its hasMore flag and forwards it
 * downstream, dropping the other fields.
 */
package com.vallelix.feature.people.filterslist

import com.vallelix.usecase.GroupMetaModel
import kotlinx.coroutines.flow.FlowCollector

internal class HasMoreCollector(
    private val collector: FlowCollector<SelectGroupsResults.HasMore>
) : FlowCollector<GroupMetaModel> {
    override suspend fun emit(value: GroupMetaModel) = collector.emit(SelectGroupsResults.HasMore(value.hasMore))
}
