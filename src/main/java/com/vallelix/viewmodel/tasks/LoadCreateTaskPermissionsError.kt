/*
 * Wraps the throwable in CreateTaskResult.Error and emits that single result to the collector.
 */
package com.vallelix.viewmodel.tasks

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UnusedParameter")
internal class LoadCreateTaskPermissionsError {

    suspend operator fun invoke(
        collector: FlowCollector<CreateTaskResult>,
        t: Throwable
    ) {
        collector.emit(CreateTaskResult.Error(t))
    }
}
