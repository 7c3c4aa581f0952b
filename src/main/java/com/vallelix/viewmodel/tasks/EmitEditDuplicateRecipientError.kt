/*
 * Emits a caught Throwable to this collector as one CreateTaskResult.Error.
 */
package com.vallelix.viewmodel.tasks

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<CreateTaskResult>.emitEditDuplicateRecipientError(e: Throwable) {
    emit(CreateTaskResult.Error(e))
}
