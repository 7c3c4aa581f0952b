/*
 * Emits the CreateTaskResult.LoadingStarted object once to the collector, suspending until the
 * collector has taken it.
 */
package com.vallelix.viewmodel.tasks

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNUSED_PARAMETER")
@SuppressWarnings("ForbiddenComment", "UndocumentedPublicFunction")
internal class FetchTaskDetailLoadingStarted {

    suspend operator fun invoke(collector: FlowCollector<CreateTaskResult>) {
        return collector.emit(CreateTaskResult.LoadingStarted)
    }
}
