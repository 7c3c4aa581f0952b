/*
 * Creates a new task from a DuplicateTask action and reports its eid. Attachment ids listed in the
 * interactor's cloneAttachmentIds are cloned into the action's network, and the other ids are
 * reused as they are. Both sets go into a copy of the interactor's current createTaskParams,
 * together with the action's fields. The new eid is saved to the task repository first, and then
 * emitted with the title as TaskOperationCompleted.
 */
package com.vallelix.viewmodel.tasks

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNUSED_PARAMETER")
@SuppressWarnings("ForbiddenComment", "UndocumentedPublicFunction")
internal class DuplicateTaskFlow(
    private val action: CreateTaskAction.DuplicateTask,
    private val interactor: CreateTaskInteractor
) {

    suspend operator fun invoke(collector: FlowCollector<CreateTaskResult>) {
        // The clones run one after another inside map, and an exception from any of them leaves
        // invoke before the task is created or saved.
        val clonedAttachmentIds = coroutineScope {
            cloneAttachmentIds(interactor, action)
        }
        // Ids not marked for cloning pass through unchanged and come first in the combined list,
        // so action ids [a, b, c] with only b marked give [a, c, b'], where b' is the clone.
        val existingAttachmentIds = action.attachmentIds.filterNot {
            interactor.cloneAttachmentIds.contains(it)
        }
        val newTaskEid = with(interactor.createTaskUseCase) {
            execute(
                params = interactor
                    .createTaskParams
                    .value
                    .copy(
                        networkEid = action.networkEid,
                        title = action.title,
                        attachmentIds = existingAttachmentIds + clonedAttachmentIds,
                        dueDate = action.dueDate,
                        description = action.description
                    )
            )
        }
        interactor.taskRepository.saveNewlyCreatedTaskEid(newTaskEid)
        collector.emit(
            CreateTaskResult.TaskOperationState(
                CreateTaskState.Status.TaskOperationCompleted(taskEid = newTaskEid, action.title)
            )
        )
    }
}

/** The kept original attachments (those of the stored task) cloned, in the order of the action. */
private suspend fun cloneAttachmentIds(interactor: CreateTaskInteractor, action: CreateTaskAction.DuplicateTask) =
    action.attachmentIds.filter { it in interactor.cloneAttachmentIds }.map {
        interactor.cloneAttachmentUseCase.execute(attachmentEid = it, networkEid = action.networkEid)
    }
