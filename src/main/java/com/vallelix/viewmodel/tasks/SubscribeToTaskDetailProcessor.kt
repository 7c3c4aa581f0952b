/*
 * Relays each result of the interactor's subscribeToTaskDetail flow for the action to the
 * collector with emitAll. The invoke call returns only after that flow completes or throws.
 */
package com.vallelix.viewmodel.tasks

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

@Suppress("UNUSED_PARAMETER")
@SuppressWarnings("ForbiddenComment", "UndocumentedPublicFunction")
internal class SubscribeToTaskDetailProcessor(
    private val interactor: CreateTaskInteractor
) {

    suspend operator fun invoke(
        collector: FlowCollector<CreateTaskResult>,
        action: CreateTaskAction.FetchTaskDetail
    ) {
        return collector.emitAll(interactor.subscribeToTaskDetail(action))
    }
}
