/*
 * Everything the tasks screen draws, built only by TasksViewModel's reducer, where each result
 * copies the previous state and changes a few fields.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.storage.repository.task.TaskRepository
import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot
import java.net.URL

/**
 * The OneShot fields keep the same instance through copies made for other results, so an error or
 * a deletion is read once, not once per later state.
 */
data class TasksState(
    val activeUserEid: String = "",
    val myTasks: List<TaskModel> = emptyList(),
    val otherTasks: List<TaskModel> = emptyList(),
    val isFeedbackActive: Boolean = false,
    val feedbackUrl: URL? = null,
    val tasksTotalCount: TaskRepository.TasksTotalCount = TaskRepository.TasksTotalCount(0, 0),
    val isMyTasksLoading: Boolean = false,
    val isOtherTasksLoading: Boolean = false,
    val myTasksHasMore: Boolean = false,
    val otherTasksHasMore: Boolean = false,
    val filterCount: Int = 0,
    /** The title of the task that was just deleted. */
    val taskDeleted: OneShot<String> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
) : UiStateWithId by UiStateWithIdDelegate()
