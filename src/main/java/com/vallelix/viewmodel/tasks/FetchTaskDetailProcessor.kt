/*
 * Forwards every result of the interactor's fetchTaskDetail flow for the given action to the
 * collector through emitAll. It suspends until that flow completes, and an error from the flow
 * reaches the caller.
 */
package com.vallelix.viewmodel.tasks

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

@Suppress("UNUSED_PARAMETER")
@SuppressWarnings("ForbiddenComment", "UndocumentedPublicFunction")
internal class FetchTaskDetailProcessor(
    private val interactor: CreateTaskInteractor
) {

    suspend operator fun invoke(
        collector: FlowCollector<CreateTaskResult>,
        action: CreateTaskAction.FetchTaskDetail
    ) {
        return collector.emitAll(interactor.fetchTaskDetail(action))
    }
}
