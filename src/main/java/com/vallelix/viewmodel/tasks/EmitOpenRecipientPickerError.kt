/*
 * Emits a caught Throwable to this collector as a single CreateTaskResult.Error.
 */
package com.vallelix.viewmodel.tasks

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<CreateTaskResult>.emitOpenRecipientPickerError(e: Throwable) {
    emit(CreateTaskResult.Error(e))
}
