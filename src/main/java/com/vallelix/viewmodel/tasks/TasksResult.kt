/*
 * Models the outcomes of loading, paging, updating and deleting tasks as one sealed hierarchy. The
 * classes nested in MyTasks and OtherTasks extend TasksResult directly, so a single exhaustive
 * when over TasksResult sees every case.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.storage.repository.task.TaskRepository
import java.net.URL

sealed class TasksResult {

    /**
     * MyTasks only scopes names, since its classes do not extend it, so MyTasks.Error and the
     * top-level Error are separate subtypes.
     */
    sealed class MyTasks {
        data class LoadingStarted(val isRefreshing: Boolean) : TasksResult()
        data class LoadingFinished(val isFirstPage: Boolean = false) : TasksResult()
        data class Error(val throwable: Throwable) : TasksResult()
        data class HasMoreChanged(val hasMore: Boolean) : TasksResult()
    }

    sealed class OtherTasks {

        data class LoadingStarted(val isRefreshing: Boolean) : TasksResult()
        data class LoadingFinished(val isFirstPage: Boolean = false) : TasksResult()
        data class Error(val throwable: Throwable) : TasksResult()
        data class HasMoreChanged(val hasMore: Boolean) : TasksResult()
    }

    data class TaskStatusUpdated(val task: TaskModel) : TasksResult()

    /**
     * Carries both task lists, the active user and the total counts together in one result.
     */
    data class LoadingSucceeded(
        val activeUserEid: String,
        val myTasks: List<TaskModel>,
        val otherTasks: List<TaskModel>,
        val isFeedbackActive: Boolean,
        val feedbackUrl: URL?,
        val tasksTotalCount: TaskRepository.TasksTotalCount
    ) : TasksResult()

    data class TaskDeleted(val taskEid: String, val taskTitle: String) : TasksResult()

    data class SortAndFilterOptionsChanged(
        val filterCount: Int,
    ) : TasksResult()

    data class Error(val throwable: Throwable) : TasksResult()
}
