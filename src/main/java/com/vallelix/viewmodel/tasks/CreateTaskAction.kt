/*
 * Defines the closed set of actions for creating, editing or duplicating a task, from
 * parameterless objects for loading and picker steps to data classes carrying network, message,
 * upload and task identifiers.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.ui.fragments.tasks.TaskType
import java.time.LocalDateTime

/**
 * Because the class is sealed, a when expression over these actions can omit an else branch, so
 * adding a subclass forces such expressions to handle it.
 */
sealed class CreateTaskAction {
    /**
     * Parameterless actions are singleton objects, so they compare by identity and carry no state.
     */
    object FetchCurrentUser : CreateTaskAction()
    object LoadData : CreateTaskAction()
    object LoadCreateTaskPermissions : CreateTaskAction()
    object OpenRecipientPicker : CreateTaskAction()
    object OpenTagSelection : CreateTaskAction()
    object SubscribeToCreateTaskDetails : CreateTaskAction()
    data class SubscribeForUploads(val messageId: String) : CreateTaskAction()
    data class FetchUser(val userId: String) : CreateTaskAction()
    /**
     * uploadType may be left out and then defaults to null.
     */
    data class UploadFile(
        val fileUri: String,
        val networkEid: String,
        val messageId: String,
        val uploadType: String? = null
    ) : CreateTaskAction()

    data class DeleteUpload(
        val networkEid: String,
        val messageEid: String,
        val uploadId: Long
    ) : CreateTaskAction()

    data class TaskTypeChanged(val taskType: TaskType) : CreateTaskAction()
    data class NewTagSelection(val networkEid: String, val tagEidList: List<String>) : CreateTaskAction()
    /**
     * Of the three task-saving actions, only this one carries uploadsMessageId, while UpdateTask
     * instead needs taskEid.
     */
    data class CreateTask(
        val networkEid: String, val title: String, val dueDate: LocalDateTime?,
        val attachmentIds: List<String>, val description: String?,
        val uploadsMessageId: String
    ) : CreateTaskAction()

    data class UpdateTask(
        val networkEid: String,
        val taskEid: String,
        val title: String,
        val dueDate: LocalDateTime?,
        val attachmentIds: List<String>,
        val description: String?,
    ) : CreateTaskAction()

    /**
     * fetchType tells whether the fetched task is loaded for EDIT or for DUPLICATE.
     */
    data class FetchTaskDetail(
        val networkEid: String,
        val taskEid: String,
        val messageId: String,
        val fetchType: FetchType
    ) : CreateTaskAction() {
        enum class FetchType {
            EDIT,
            DUPLICATE
        }
    }

    data class DuplicateTask(
        val networkEid: String, val title: String, val dueDate: LocalDateTime?,
        val attachmentIds: List<String>, val description: String?,
    ) : CreateTaskAction()

    /**
     * Only recipientIconUrl is nullable; every other recipient field is required.
     */
    data class RecipientChanged(
        val recipientEid: String,
        val recipientName: String,
        val recipientIconUrl: String?,
        val recipientType: String,
        val isMemberOfGroupRecipient: Boolean
    ) : CreateTaskAction()
}
