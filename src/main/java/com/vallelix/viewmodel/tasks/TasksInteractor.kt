/*
 * Turns the tasks screen's actions into results. Pages of each list come from TaskService and are
 * written into TaskRepository, while the lists themselves reach the screen only through the store
 * subscription; a load emits just loading, has-more and error results. loadedCounts keeps, per
 * list, how many tasks are loaded, and the next load-more of that list reads it as its offset.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.api.webservice.TaskService
import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.task.TaskRepository
import com.vallelix.storage.repository.task.TaskRepository.TasksCollectionType
import com.vallelix.storage.repository.task.TaskSortAndFilterRepository.TaskSortAndFilterCriteria
import com.vallelix.usecase.DeleteTaskUseCase
import com.vallelix.usecase.StringProvider
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.CoInteractor
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

/**
 * The tasks lists: my tasks (assigned to the user or a group of the user) and other tasks (those
 * the user gave to others), paged from the server into the store, and shown from the store.
 */
@OptIn(FlowPreview::class)
class TasksInteractor(
    private val taskService: TaskService,
    private val taskRepository: TaskRepository,
    private val userRepository: UserRepository,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val deleteTaskUseCase: DeleteTaskUseCase,
    private val stringProvider: StringProvider,
    sharedStorageUtils: SharedStorageUtils,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<TasksAction, TasksResult> {

    /**
     * Read from storage on first use and kept after that; the !! makes that first use throw when
     * storage holds no value.
     */
    private val networkEid: String by lazy { sharedStorageUtils.networkEid!! }

    /** How many tasks of each list are loaded, which is where the next page starts. */
    private val loadedCounts = ConcurrentHashMap<TasksCollectionType, Int>()

    /**
     * A new action of any of the first three types cancels the unfinished work of the previous one
     * on its branch, so a LoadMoreTasks for other tasks cancels a pending one for my tasks;
     * deletes run concurrently and never cancel each other.
     */
    override fun actionProcessor(action: Flow<TasksAction>): Flow<TasksResult> = merge(
        action.filterIsInstance<TasksAction.SubscribeToTasks>().flatMapLatest { subscribeToTasks() },
        action.filterIsInstance<TasksAction.LoadTasks>().flatMapLatest {
            merge(
                loadTasks(TasksCollectionType.MY_TASKS, it.isRefreshing, isFirstPage = true),
                loadTasks(TasksCollectionType.OTHER_TASKS, it.isRefreshing, isFirstPage = true)
            )
        },
        action.filterIsInstance<TasksAction.LoadMoreTasks>().flatMapLatest {
            loadTasks(it.collectionType, isRefreshing = false, isFirstPage = false)
        },
        action.filterIsInstance<TasksAction.DeleteTask>().flatMapMerge { deleteTask(it) }
    )

    /**
     * combine emits nothing until all four sources have emitted, which is why the toggle source
     * starts with false. The URL is built on every emission; a malformed URL or any failing source
     * gives one Error and ends the combined stream.
     */
    private fun subscribeToTasks(): Flow<TasksResult> = merge(
        combine(
            taskRepository.observeAll(networkEid, TaskSortAndFilterCriteria()),
            userRepository.observeActiveUserCo().filterSome(),
            featureToggleRepositoryCo.observeCombinedToggles().map { it.taskManagementFeedback }.onStart { emit(false) },
            taskRepository.observeTasksTotalCount()
        ) { tasks, user, isFeedbackActive, totalCount ->
            TasksResult.LoadingSucceeded(
                activeUserEid = user.eid,
                myTasks = tasks.myTasks,
                otherTasks = tasks.otherTasks,
                isFeedbackActive = isFeedbackActive,
                feedbackUrl = URL(stringProvider.tasksFeedbackUrl),
                tasksTotalCount = totalCount
            )
        }.catch<TasksResult> { emit(TasksResult.Error(it)) },
        // The feature toggles tell whether feedback on tasks is asked for. A failed fetch is
        // reported on its own, so the lists go on following the store.
        flow<TasksResult> { featureToggleRepositoryCo.fetchToggles(networkEid) }.catch { emit(TasksResult.Error(it)) }
    )

    private fun loadTasks(
        collectionType: TasksCollectionType,
        isRefreshing: Boolean,
        isFirstPage: Boolean
    ): Flow<TasksResult> {
        val mine = collectionType == TasksCollectionType.MY_TASKS
        return flow {
            // A first page starts at 0; a later one starts after what this list has loaded so far,
            // or at 0 when nothing is recorded.
            val offset = if (isFirstPage) 0 else loadedCounts[collectionType] ?: 0
            val page = taskService.getTasks(networkEid, collectionType.value, offset, PAGE_SIZE, EMBED)
            val tasks = page.embedded.tasks
            if (isFirstPage) {
                taskRepository.saveMultiple(networkEid, tasks, collectionType)
            } else {
                taskRepository.addMultiple(networkEid, tasks, collectionType)
            }
            // Example with a total of 45: pages at offsets 0, 20 and 40 return 20, 20 and 5 tasks,
            // recording 20, 40 and 45.
            loadedCounts[collectionType] = offset + tasks.size
            taskRepository.saveTasksTotalCount(page.total, collectionType)
            // With those numbers hasMore is true after 20 and 40 and false at 45; an empty page
            // also ends paging, even when the total is larger.
            val hasMore = tasks.isNotEmpty() && offset + tasks.size < page.total
            emit(if (mine) TasksResult.MyTasks.LoadingFinished(isFirstPage) else TasksResult.OtherTasks.LoadingFinished(isFirstPage))
            emit(if (mine) TasksResult.MyTasks.HasMoreChanged(hasMore) else TasksResult.OtherTasks.HasMoreChanged(hasMore))
        }.onStart {
            // Runs before the request; the view model clears the loading flag on LoadingFinished
            // or on this list's Error.
            emit(if (mine) TasksResult.MyTasks.LoadingStarted(isRefreshing) else TasksResult.OtherTasks.LoadingStarted(isRefreshing))
        }.catch {
            emit(if (mine) TasksResult.MyTasks.Error(it) else TasksResult.OtherTasks.Error(it))
        }.flowOn(ioDispatcher)
    }

    /** The task leaves the lists at once; when the server refuses, it comes back and the error is emitted. */
    private fun deleteTask(action: TasksAction.DeleteTask): Flow<TasksResult> = flow<TasksResult> {
        // TaskDeleted follows only a normal return of execute; a throw becomes a general Error
        // without the task's id or title.
        deleteTaskUseCase.execute(networkEid, action.taskEid)
        emit(TasksResult.TaskDeleted(action.taskEid, action.taskTitle))
    }.catch { emit(TasksResult.Error(it)) }.flowOn(ioDispatcher)

    companion object {
        // Requested per page; the recorded count uses the number of tasks actually returned.
        private const val PAGE_SIZE = 20
        private const val EMBED = "recipients,author,completedBy,attachments,tags"
    }
}
