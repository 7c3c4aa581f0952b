/*
 * Fetches one task with the listed related fields and hands it to SaveTaskUseCase. If the fetch
 * fails, the error is logged or reported and rethrown, so nothing is saved and the caller still
 * sees the failure.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.TaskService
import com.vallelix.extensions.logOrReport

class FetchAndStoreTaskUseCase(
    private val taskService: TaskService,
    private val saveTaskUseCase: SaveTaskUseCase
) {
    suspend fun execute(containerId: String, taskId: String) {
        val task = try {
            taskService.getTask(containerId, taskId, "recipients,author,completedBy,attachments,tags")
        } catch (t: Throwable) {
            t.logOrReport(TAG)
            throw t
        }

        saveTaskUseCase.execute(containerId, task)
    }

    companion object {
        private val TAG = FetchAndStoreTaskUseCase::class.java.simpleName
    }
}
