package com.vallelix.viewmodel.tasks

import com.vallelix.storage.repository.task.TaskRepository

/**
 * Each kind of action is routed by TasksInteractor into its own stream.
 */
sealed class TasksAction {
    /** The stored tasks of both lists, the active user and whether feedback is asked for. */
    object SubscribeToTasks : TasksAction()

    /** The first page of both lists from the server; isRefreshing when the user asked for it. */
    data class LoadTasks(val isRefreshing: Boolean) : TasksAction()

    data class LoadMoreTasks(val collectionType: TaskRepository.TasksCollectionType) : TasksAction()

    /**
     * The title travels on to TaskDeleted, so the screen can name the deleted task.
     */
    data class DeleteTask(val taskEid: String, val taskTitle: String) : TasksAction()
}
