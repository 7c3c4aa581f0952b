/*
 * Defines the closed set of results that the task-creation flow produces: loading markers, signals
 * to open recipient or tag selection, and payloads for permissions, uploads, errors and task
 * details. Because the class is sealed, a `when` over it can be exhaustive.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.module.data.model.domain.TagModel
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.module.data.model.domain.UploadModel

sealed class CreateTaskResult {

    /**
     * Objects carry no data, so each is a single shared instance that is compared by identity.
     */
    object LoadingStarted : CreateTaskResult()
    object LoadingFinished : CreateTaskResult()
    object OpenUserRecipientSelection : CreateTaskResult()
    object OpenGroupRecipientSelection : CreateTaskResult()

    /**
     * This is a plain class, not a data class, so two instances holding equal permissions are not
     * equal by default.
     */
    class CreateTaskPermissions(val taskPermissions: TaskPermissions) : CreateTaskResult()

    data class TaskOperationState(val status: CreateTaskState.Status) : CreateTaskResult()
    data class Error(val throwable: Throwable) : CreateTaskResult()
    data class UploadFailed(val upload: UploadModel) : CreateTaskResult()

    data class Uploads(val uploads: List<UploadModel>) : CreateTaskResult()

    /**
     * The fetch type travels with the loaded task and its permissions, so a consumer can tell
     * which kind of fetch produced this result.
     */
    data class EditTaskDetailResult(
        val taskModel: TaskModel,
        val fetchType: CreateTaskAction.FetchTaskDetail.FetchType,
        val taskPermissions: TaskPermissions,
    ) : CreateTaskResult()

    data class OpenTagSelection(val selectedTags: List<TagModel>) : CreateTaskResult()

    data class CreateTaskDetails(
        val recipientEid: String,
        val recipientName: String,
        val recipientIconUrl: String?,
        val isMemberOfGroupRecipient: Boolean,
        val selectedTags: List<TagModel>,
    ) : CreateTaskResult()
}
