package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector

// Reports a failure of the groups subscription as an error result.
internal suspend fun FlowCollector<SelectGroupsResults>.emitGroupsDataError(
    throwable: Throwable,
) {
    // Wraps the throwable as is; it is neither rethrown nor logged here.
    emit(
        SelectGroupsResults.Error(
            throwable
        )
    )
}
