/*
 * Turns each pair of an optional task and its manage-task permissions into one CreateTaskResult.
 * If a task is present and has recipients, its file attachments that carry a URL are first stored
 * as finished uploads under the action's message id, flagged onTaskDetail. The task is then
 * emitted as an EditTaskDetailResult with the fetch type and both assign permissions. A missing
 * task, or one with no recipients, emits an ErrorFetchingTask status instead.
 */
package com.vallelix.viewmodel.tasks

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.module.data.model.domain.UploadModel
import com.vallelix.usecase.tasks.LoadManageTaskPermissions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedTaskDetailFlow(
    private val sourceFlow: Flow<Pair<Optional<TaskModel>, LoadManageTaskPermissions.ManageTaskPermissions>>,
    private val action: CreateTaskAction.FetchTaskDetail,
    private val interactor: CreateTaskInteractor,
) : Flow<CreateTaskResult> {
    override suspend fun collect(collector: FlowCollector<CreateTaskResult>) {
        sourceFlow.collect { (optTask, permissions) ->
            val task = optTask.toNullable()

            // For example, a task with two recipients and two FileModel attachments, one with a
            // null fileUrl, stores one upload. A loaded task with zero recipients still takes the
            // error branch.
            if (task != null && task.recipients.isNotEmpty()) {
                // pre-cache file urls for task detail
                val attachmentsFileUrls = task.attachments
                    .filterIsInstance<FileModel>()
                    .filter { it.fileUrl != null }
                    .map { file ->
                        UploadModel(
                            id = interactor.uploadRepository.getNextUploadId(),
                            messageId = action.messageId,
                            name = file.name,
                            type = file.mimeType,
                            url = file.fileUrl!!,
                            size = file.size,
                            uploadType = "file",
                            state = UploadModel.State.Finished(file.eid),
                            onTaskDetail = true
                        )
                    }
                interactor.uploadRepository.clearUploads(action.messageId, onTaskDetail = true)
                interactor.uploadRepository.saveNewUploads(attachmentsFileUrls)

                collector.emit(
                    CreateTaskResult.EditTaskDetailResult(
                        task,
                        action.fetchType,
                        TaskPermissions(
                            canAssignGroupTasks = permissions.canAssignGroupTasks,
                            canAssignIndividualTasks = permissions.canAssignIndividualTasks
                        )
                    )
                )
            } else {
                collector.emit(CreateTaskResult.TaskOperationState(status = CreateTaskState.Status.ErrorFetchingTask))
            }
        }
    }
}

/**
 * Building this flow runs no code. The repository writes and emissions happen only when it is
 * collected, and again on each new collection.
 */
internal fun Flow<Pair<Optional<TaskModel>, LoadManageTaskPermissions.ManageTaskPermissions>>.mapTaskDetail(
    action: CreateTaskAction.FetchTaskDetail,
    interactor: CreateTaskInteractor
): Flow<CreateTaskResult> = MappedTaskDetailFlow(this, action, interactor)
