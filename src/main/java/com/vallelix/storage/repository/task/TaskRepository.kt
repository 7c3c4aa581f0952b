/*
 * Stores and reads tasks through a database handler, keeping them in "my", "other" and temporary
 * collections, and exposes them as coroutine flows. Read flows re-query the handler on the IO
 * dispatcher each time the matching update trigger emits, and skip results equal to the previous
 * one. Write methods call the handler directly. The my/other total counts live only in memory.
 * They are reset on each sort-and-filter trigger and filled by saveTasksTotalCount. The newly
 * created task eid is also kept only in this instance.
 */
package com.vallelix.storage.repository.task

import com.gojuno.koptional.toOptional
import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.module.data.model.domain.toTasksModelList
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.DBUpdateTriggerIndex
import com.vallelix.storage.repository.task.TaskSortAndFilterRepository.TaskSortAndFilterCriteria
import java.time.LocalDateTime
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class TaskRepository(
    private val dbHandler: IDBHandler,
    private val dbUpdateTrigger: DBUpdateTrigger,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Kept only in memory, so getNewlyCreatedTaskEid returns this initial value until
     * saveNewlyCreatedTaskEid is called.
     */
    private var newlyCreatedTaskEid = ""
    /**
     * Not written to the database; it holds only what saveTasksTotalCount has set since the last
     * reset in observeTasksTotalCount.
     */
    private val tasksTotalCount = MutableStateFlow(TasksTotalCount(0, 0))

    /**
     * The value strings are the collection keys passed to every dbHandler call.
     */
    enum class TasksCollectionType(val value: String) {
        MY_TASKS("my_tasks"),
        OTHER_TASKS("other_tasks"),
        TEMP_TASKS("temp_tasks")
    }

    data class TasksTotalCount(
        val myTasksTotalCount: Int,
        val otherTasksTotalCount: Int
    )

    /**
     * Each Tasks trigger emission queries both collections with their own date bounds, and null
     * bounds are handed to the handler unchanged. distinctUntilChanged relies on TaskCollections
     * being a data class, so an identical pair of lists is not re-emitted.
     */
    fun observeAll(
        networkEid: String,
        criteria: TaskSortAndFilterCriteria,
        myTasksSinceDate: LocalDateTime? = null,
        myTasksUntilDate: LocalDateTime? = null,
        otherTasksSinceDate: LocalDateTime? = null,
        otherTasksUntilDate: LocalDateTime? = null
    ) = dbUpdateTrigger.observeCo(DBUpdateTriggerIndex.Tasks)
        .map {
            getTasks(
                networkEid = networkEid,
                taskSortAndFilterCriteria = criteria,
                myTasksSinceDate = myTasksSinceDate,
                myTasksUntilDate = myTasksUntilDate,
                otherTasksSinceDate = otherTasksSinceDate,
                otherTasksUntilDate = otherTasksUntilDate
            )
        }
        .distinctUntilChanged()
        .flowOn(ioDispatcher)

    /**
     * The reset runs before flatMapLatest switches to the state flow. As a result, collectors see
     * (0, 0) after every sort-and-filter change until saveTasksTotalCount supplies new values.
     * flatMapLatest drops the previous inner collection.
     */
    fun observeTasksTotalCount() =
        dbUpdateTrigger.observeCo(DBUpdateTriggerIndex.TasksSortAndFilter)
            .onEach { tasksTotalCount.value = TasksTotalCount(0, 0) }
            .flatMapLatest { tasksTotalCount.asStateFlow() }

    /**
     * toOptional lets the flow emit an empty value when getTask finds no task, rather than a null.
     */
    fun observeSingle(networkEid: String, taskEid: String) =
        dbUpdateTrigger.observeCo(DBUpdateTriggerIndex.Tasks)
            .map { getTask(networkEid, taskEid).toOptional() }
            .distinctUntilChanged()
            .flowOn(ioDispatcher)

    fun saveMultiple(networkEid: String, messages: List<MessageResponse>, collectionType: TasksCollectionType) {
        // Temporary tasks are cleared first, so a task stored by saveSingle is dropped by the next
        // full save.
        dbHandler.deleteTasks(TasksCollectionType.TEMP_TASKS.value)
        dbHandler.setTasks(networkEid, messages, collectionType.value)
    }

    /**
     * Unlike saveMultiple, this leaves the temporary collection in place.
     */
    fun addMultiple(networkEid: String, tasks: List<MessageResponse>, collectionType: TasksCollectionType) =
        dbHandler.addTasks(networkEid, tasks, collectionType.value)

    fun saveSingle(networkEid: String, message: MessageResponse) =
        dbHandler.replaceTask(networkEid, message, TasksCollectionType.TEMP_TASKS.value)

    /**
     * Only one field changes per call; e.g. (5, 3) with MY_TASKS and 7 becomes (7, 3). TEMP_TASKS
     * leaves the counts untouched.
     */
    fun saveTasksTotalCount(count: Int, collectionType: TasksCollectionType) {
        when (collectionType) {
            TasksCollectionType.MY_TASKS -> tasksTotalCount.value =
                tasksTotalCount.value.copy(myTasksTotalCount = count)

            TasksCollectionType.OTHER_TASKS -> tasksTotalCount.value =
                tasksTotalCount.value.copy(otherTasksTotalCount = count)

            else -> {}
        }
    }

    /**
     * Marks the message deleted with a flag rather than removing it, which is what lets undoDelete
     * restore it.
     */
    fun deleteSingle(taskEid: String) =
        dbHandler.softDeleteMessage(taskEid, true)

    fun undoDelete(taskEid: String) =
        dbHandler.softDeleteMessage(taskEid, false)

    fun updateTaskStatus(
        networkEid: String,
        messageEid: String,
        isComplete: Boolean,
        completedBy: UserResponse? = null,
        completionDate: Date? = null
    ) = dbHandler.updateTaskStatus(networkEid, messageEid, isComplete, completedBy, completionDate)

    fun saveNewlyCreatedTaskEid(taskEid: String) {
        newlyCreatedTaskEid = taskEid
    }

    fun getNewlyCreatedTaskEid() = newlyCreatedTaskEid

    /**
     * Runs two separate handler queries with the same criteria but per-collection date bounds,
     * then pairs the converted lists.
     */
    private fun getTasks(
        networkEid: String,
        taskSortAndFilterCriteria: TaskSortAndFilterCriteria,
        myTasksSinceDate: LocalDateTime?,
        myTasksUntilDate: LocalDateTime?,
        otherTasksSinceDate: LocalDateTime?,
        otherTasksUntilDate: LocalDateTime?
    ): TaskCollections {
        val myTasks = dbHandler.getTasks(
            networkEid,
            TasksCollectionType.MY_TASKS.value,
            taskSortAndFilterCriteria,
            myTasksSinceDate,
            myTasksUntilDate
        ).toTasksModelList()

        val otherTasks = dbHandler.getTasks(
            networkEid,
            TasksCollectionType.OTHER_TASKS.value,
            taskSortAndFilterCriteria,
            otherTasksSinceDate,
            otherTasksUntilDate
        ).toTasksModelList()

        return TaskCollections(myTasks, otherTasks)
    }

    /**
     * Returns null when the handler finds no task; otherwise it converts the row with
     * fromLegacyMessage.
     */
    private fun getTask(
        networkEid: String,
        messageEid: String,
    ) = dbHandler.getTask(
        networkEid,
        messageEid,
    )?.let { TaskModel.fromLegacyMessage(it) }

    data class TaskCollections(
        val myTasks: List<TaskModel>,
        val otherTasks: List<TaskModel>
    )
}
