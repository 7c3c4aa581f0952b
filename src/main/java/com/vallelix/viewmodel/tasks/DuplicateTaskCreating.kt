/*
 * Emits one TaskOperationState carrying the CreatingTask status to the given collector, and
 * returns once that emission has finished.
 */
package com.vallelix.viewmodel.tasks

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNUSED_PARAMETER")
@SuppressWarnings("ForbiddenComment", "UndocumentedPublicFunction")
internal class DuplicateTaskCreating {

    suspend operator fun invoke(collector: FlowCollector<CreateTaskResult>) {
        return collector.emit(CreateTaskResult.TaskOperationState(CreateTaskState.Status.CreatingTask))
    }
}
