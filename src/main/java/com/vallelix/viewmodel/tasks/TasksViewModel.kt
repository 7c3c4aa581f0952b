/*
 * Sends the tasks screen's calls as actions into TasksInteractor and folds each result into
 * TasksState with the reducer, starting from the default state.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.storage.repository.task.TaskRepository
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot

class TasksViewModel(
    interactor: TasksInteractor
) : CoViewModel<TasksAction, TasksResult, TasksState>(interactor) {

    override fun getDefaultState() = TasksState()

    /**
     * Each result changes only its own fields, so LoadingSucceeded leaves the loading and has-more
     * flags as they were, and a list's Error clears only that list's loading flag. Errors and
     * deletions get a fresh OneShot so the screen handles each once. TaskStatusUpdated replaces
     * the task with the same eid in both lists; a task in neither list changes nothing.
     */
    override fun stateReducer() = { prev: TasksState, change: TasksResult ->
        when (change) {
            is TasksResult.MyTasks.LoadingStarted -> prev.copy(isMyTasksLoading = true)
            is TasksResult.MyTasks.LoadingFinished -> prev.copy(isMyTasksLoading = false)
            is TasksResult.MyTasks.Error -> prev.copy(isMyTasksLoading = false, error = OneShot(change.throwable))
            is TasksResult.MyTasks.HasMoreChanged -> prev.copy(myTasksHasMore = change.hasMore)
            is TasksResult.OtherTasks.LoadingStarted -> prev.copy(isOtherTasksLoading = true)
            is TasksResult.OtherTasks.LoadingFinished -> prev.copy(isOtherTasksLoading = false)
            is TasksResult.OtherTasks.Error -> prev.copy(isOtherTasksLoading = false, error = OneShot(change.throwable))
            is TasksResult.OtherTasks.HasMoreChanged -> prev.copy(otherTasksHasMore = change.hasMore)
            is TasksResult.TaskStatusUpdated -> prev.copy(
                myTasks = prev.myTasks.map { if (it.eid == change.task.eid) change.task else it },
                otherTasks = prev.otherTasks.map { if (it.eid == change.task.eid) change.task else it }
            )
            is TasksResult.LoadingSucceeded -> prev.copy(
                activeUserEid = change.activeUserEid,
                myTasks = change.myTasks,
                otherTasks = change.otherTasks,
                isFeedbackActive = change.isFeedbackActive,
                feedbackUrl = change.feedbackUrl,
                tasksTotalCount = change.tasksTotalCount
            )
            is TasksResult.TaskDeleted -> prev.copy(taskDeleted = OneShot(change.taskTitle))
            is TasksResult.SortAndFilterOptionsChanged -> prev.copy(filterCount = change.filterCount)
            is TasksResult.Error -> prev.copy(error = OneShot(change.throwable))
        }
    }

    /**
     * Posting again replaces the previous subscription in the interactor.
     */
    fun subscribeToTasks() = postAction(TasksAction.SubscribeToTasks)

    fun loadTasks(isRefreshing: Boolean) = postAction(TasksAction.LoadTasks(isRefreshing))

    /** The next page of my tasks while there is one, then of other tasks. */
    fun loadMoreTasks(state: TasksState) = when {
        // Chosen from the state the caller passes in: while my tasks still page, other tasks wait;
        // with myTasksHasMore false and otherTasksHasMore true, the next page of other tasks is
        // asked for; with both false nothing is posted and Unit is returned.
        state.myTasksHasMore -> postAction(TasksAction.LoadMoreTasks(TaskRepository.TasksCollectionType.MY_TASKS))
        state.otherTasksHasMore -> postAction(TasksAction.LoadMoreTasks(TaskRepository.TasksCollectionType.OTHER_TASKS))
        else -> Unit
    }

    fun deleteTask(taskEid: String, taskTitle: String) = postAction(TasksAction.DeleteTask(taskEid, taskTitle))
}
