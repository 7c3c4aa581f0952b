package com.vallelix.usecase

import com.vallelix.api.webservice.TaskService
import com.vallelix.storage.repository.task.TaskRepository

/**
 * Deletes a task from the Vallelix backend and optionally removes it from the local database.
 *
 * When local removal happens first and the backend call fails, the entity is restored
 * via `undoDelete` and the error is rethrown.
 */
class DeleteTaskUseCase(
    private val taskService: TaskService,
    private val taskRepository: TaskRepository
) {

    /**
     * @param removeFromLocalDb when `true`, the task is removed locally before the backend call;
     *   when `false`, it is removed locally only after the backend call succeeds.
     */
    suspend fun execute(containerId: String, taskId: String, removeFromLocalDb: Boolean = true) {
        // Removing locally first makes the task disappear at once; the catch below restores it if
        // the backend call fails.
        if (removeFromLocalDb) {
            taskRepository.deleteSingle(taskId)
        }

        try {
            taskService.deleteTask(containerId, taskId)
            // When local removal was deferred, the local copy is dropped only after the backend
            // confirms deletion.
            if (!removeFromLocalDb) {
                taskRepository.deleteSingle(taskId)
            }
        } catch (t: Throwable) {
            // Runs for either flag value, including a failure from the deferred local delete, then
            // rethrows so callers still see the error.
            taskRepository.undoDelete(taskId)
            throw t
        }
    }
}
