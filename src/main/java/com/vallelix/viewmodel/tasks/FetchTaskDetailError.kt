/*
 * Wraps the given throwable in CreateTaskResult.Error and emits it as a single result to the
 * collector, without rethrowing it.
 */
package com.vallelix.viewmodel.tasks

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNUSED_PARAMETER")
@SuppressWarnings("ForbiddenComment", "UndocumentedPublicFunction")
internal class FetchTaskDetailError {

    suspend operator fun invoke(
        collector: FlowCollector<CreateTaskResult>,
        t: Throwable
    ) {
        return collector.emit(CreateTaskResult.Error(t))
    }
}
