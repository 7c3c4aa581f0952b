/*
 * Stores a single task on the IO dispatcher in the MY_TASKS collection, the OTHER_TASKS collection
 * or both, depending on how the active profile relates to it. Nothing is stored when there is no
 * active profile.
 */
package com.vallelix.usecase

import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.task.TaskRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SaveTaskUseCase(
    private val taskRepository: TaskRepository,
    private val dbHandler: IDBHandler,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun execute(networkEid: String, task: MessageResponse) = withContext(ioDispatcher) {
        val activeProfile = dbHandler.activeProfileUser ?: return@withContext

        // This is true only when a USER recipient has the active profile's eid; a task without
        // embedded recipients gives false.
        val profileIsRecipient = task.embedded?.recipients?.filter {
            it.type == RecipientModel.Type.USER.type
        }?.map { it.eid }?.contains(activeProfile.eid) == true
        // This is true when any GROUP recipient marks the user as a member; a null isMember counts
        // as false.
        val isInRecipientGroup = task.embedded?.recipients?.filter {
            it.type == RecipientModel.Type.GROUP.type
        }?.any {
            it.endUserMetaData?.isMember == true
        } == true
        val profileIsAuthor = task.embedded?.author?.eid == activeProfile.eid
        val isSharedTask = task.taskType == MessageResponse.TaskType.SHARED
        val isSplitTask = task.taskType == MessageResponse.TaskType.SPLIT

        // Group tasks that are shared, or split and not authored by the user, go into both collections
        if (profileIsRecipient || (isInRecipientGroup && (isSharedTask || (isSplitTask && !profileIsAuthor)))) {
            taskRepository.addMultiple(
                networkEid = networkEid,
                tasks = listOf(task),
                collectionType = TaskRepository.TasksCollectionType.MY_TASKS
            )
            // Direct recipients reach this check too. A shared task sent to the user and to a
            // group they belong to lands in both collections, while a direct recipient of a task
            // with no qualifying group lands only in MY_TASKS.
            if (isInRecipientGroup && (isSharedTask || (isSplitTask && !profileIsAuthor))) {
                taskRepository.addMultiple(
                    networkEid = networkEid,
                    tasks = listOf(task),
                    collectionType = TaskRepository.TasksCollectionType.OTHER_TASKS
                )
            }
        } else {
            // Everything else goes only to OTHER_TASKS, including a split task the user wrote for
            // their own group when they are not a direct recipient.
            taskRepository.addMultiple(
                networkEid = networkEid,
                tasks = listOf(task),
                collectionType = TaskRepository.TasksCollectionType.OTHER_TASKS
            )
        }
    }
}
