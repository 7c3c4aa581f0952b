/*
 * Drives a screen that creates, edits or duplicates a task. Each public method only posts a
 * CreateTaskAction through the CoViewModel base, which is built with the interactor. Each
 * CreateTaskResult that comes back is folded by stateReducer into a new CreateTaskState through
 * copy. One lazily made random id ties together this screen's uploads, its upload subscription,
 * its detail fetches and task creation, and onCleared asks the interactor to clear uploads under
 * that id. Navigation requests, errors and loaded task details are wrapped in OneShot.
 */
package com.vallelix.viewmodel.tasks

import android.annotation.SuppressLint
import com.vallelix.module.data.model.domain.HasTaskModel
import com.vallelix.module.data.model.domain.TagModel
import com.vallelix.module.data.model.domain.UploadModel
import com.vallelix.ui.fragments.tasks.TaskType
import com.vallelix.ui.models.mappers.AttachmentUiMappers
import com.vallelix.usecase.StringProvider
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.tasks.CreateTaskAction.FetchTaskDetail.FetchType
import java.time.LocalDateTime
import java.util.Date
import java.util.UUID

@SuppressLint("VisibleForTests")
class CreateTaskViewModel(
    private val interactor: CreateTaskInteractor,
    val stringProvider: StringProvider,
    private val attachmentUiMappers: AttachmentUiMappers,
) : CoViewModel<CreateTaskAction, CreateTaskResult, CreateTaskState>(
    interactor
) {
    /**
     * Created on first access and then reused for the rest of this ViewModel's life, so every
     * upload, deletion and upload subscription from this instance shares one key.
     */
    private val tempMessageEid by lazy { UUID.randomUUID().toString() }

    override fun getDefaultState() = CreateTaskState()

    /**
     * Pure mapping from the previous state and one result to the next state. Each branch copies
     * only the fields that result concerns and leaves the rest as they were.
     */
    override fun stateReducer() = { prev: CreateTaskState, change: CreateTaskResult ->
        when (change) {
            is CreateTaskResult.Uploads -> {
                // Only uploads typed "file" land in files, and only "image" or "video" land in
                // imagesAndVideos. An upload with any other type appears in neither list, but its
                // eid still counts below if it has finished.
                val attachments = change.uploads
                    .filter { it.uploadType == "file" }
                    .let(attachmentUiMappers::uploads)

                val mediaAttachments = change.uploads
                    .filter { it.uploadType == "image" || it.uploadType == "video" }
                    .let(attachmentUiMappers::uploads)

                // Only finished uploads yield an eid. For example, three uploads with one Finished
                // give attachmentIds a single entry, while in-progress or failed ones are left
                // out.
                val eids = change.uploads
                    .mapNotNull { (it.state as? UploadModel.State.Finished)?.uploadEid }

                prev.copy(
                    files = attachments,
                    imagesAndVideos = mediaAttachments,
                    attachmentIds = eids,
                    status = getTaskOperationStateFromUploads(change)
                )
            }
            is CreateTaskResult.LoadingStarted -> prev.copy(isLoading = true)
            is CreateTaskResult.LoadingFinished -> prev.copy(isLoading = false)
            is CreateTaskResult.UploadFailed -> prev.copy(status = CreateTaskState.Status.CanCreate)
            is CreateTaskResult.TaskOperationState -> prev.copy(status = change.status)
            is CreateTaskResult.OpenTagSelection -> prev.copy(
                openTagSelection = OneShot(ArrayList(change.selectedTags.map { it.eid }))
            )
            is CreateTaskResult.OpenUserRecipientSelection -> prev.copy(
                openUserRecipientSelection = OneShot(Unit)
            )
            is CreateTaskResult.OpenGroupRecipientSelection -> prev.copy(
                openGroupRecipientSelection = OneShot(Unit)
            )
            is CreateTaskResult.CreateTaskDetails -> prev.copy(
                tagsText = buildTagsText(change.selectedTags),
                recipientDetails = if (change.recipientEid.isEmpty()) {
                    null
                } else {
                    CreateTaskState.RecipientDetails(
                        recipientEid = change.recipientEid,
                        recipientName = change.recipientName,
                        recipientIconUrl = change.recipientIconUrl,
                        isMemberOfGroupRecipient = change.isMemberOfGroupRecipient
                    )
                }
            )
            is CreateTaskResult.Error -> prev.copy(
                isError = true,
                status = CreateTaskState.Status.CanCreate,
                error = OneShot(change.throwable)
            )
            is CreateTaskResult.EditTaskDetailResult -> prev.copy(
                editDuplicateTaskDetails = (change.taskModel as? HasTaskModel)
                    ?.dueDate
                    .let { dueDate ->
                        // a duplicated task loses its due date when that date has already passed
                        when (change.fetchType) {
                            FetchType.EDIT -> dueDate
                            // The due date is compared with the current time at the moment of
                            // reducing. A date one minute in the past becomes null, while a date
                            // one minute ahead is kept.
                            FetchType.DUPLICATE ->
                                if (dueDate != null && dueDate.before(Date())) null else dueDate
                        }
                    }
                    .let { dueDate ->
                        CreateTaskState.EditDuplicateTaskDetails(
                            taskTitle = change.taskModel.title,
                            taskDeadLine = dueDate,
                            taskDescription = change.taskModel.body,
                            taskType = TaskType.fromDomain(change.taskModel.taskType),
                            taskPermissions = TaskPermissions(
                                canAssignGroupTasks = change.taskPermissions.canAssignGroupTasks,
                                canAssignIndividualTasks = change.taskPermissions.canAssignIndividualTasks
                            )
                        )
                    }
                    .let { OneShot(it) }
            )
            is CreateTaskResult.CreateTaskPermissions -> prev.copy(
                createTaskPermissions = OneShot(
                    TaskPermissions(
                        canAssignIndividualTasks = change.taskPermissions.canAssignIndividualTasks,
                        canAssignGroupTasks = change.taskPermissions.canAssignGroupTasks
                    )
                )
            )
        }
    }

    /**
     * Shows at most two tag names, joined with the default ", " separator, followed by a count of
     * the rest. Tags A, B, C and D give "A, B+2". Two tags give "A, B", and an empty list gives
     * "".
     */
    private fun buildTagsText(list: List<TagModel>): String {
        val size = list.size
        val postFix = if (size > 2) "+${size - 2}" else ""
        return list.take(2).joinToString(
            postfix = postFix,
            transform = { it.name }
        )
    }

    fun loadData() {
        postAction(CreateTaskAction.SubscribeToCreateTaskDetails)
    }

    fun loadCurrentUser() {
        postAction(CreateTaskAction.FetchCurrentUser)
    }

    /**
     * Uses the same id as this screen's uploads, so fetched task details can be matched with them.
     */
    fun fetchTaskDetailsForEdit(networkId: String, taskId: String) {
        postAction(
            CreateTaskAction.FetchTaskDetail(
                networkEid = networkId,
                taskEid = taskId,
                messageId = tempMessageEid,
                FetchType.EDIT
            )
        )
    }

    fun fetchTaskDetailsForDuplication(networkId: String, taskId: String) {
        postAction(
            CreateTaskAction.FetchTaskDetail(
                networkEid = networkId,
                taskEid = taskId,
                messageId = tempMessageEid,
                fetchType = FetchType.DUPLICATE
            )
        )
    }

    /**
     * Carries no message id, unlike createTask, and passes the description as given, including
     * null.
     */
    fun editTask(
        networkEid: String,
        taskEid: String,
        dueDate: LocalDateTime?,
        title: String,
        attachmentIds: List<String>,
        text: String?
    ) {
        postAction(
            CreateTaskAction.UpdateTask(
                networkEid = networkEid,
                taskEid = taskEid,
                title = title,
                dueDate = dueDate,
                attachmentIds = attachmentIds,
                description = text
            )
        )
    }

    /**
     * Results of this subscription reach the reducer as Uploads, which rebuild the attachment
     * lists and status.
     */
    fun subscribeForUploads() {
        postAction(CreateTaskAction.SubscribeForUploads(tempMessageEid))
    }

    /**
     * uploadsMessageId links the new task to the uploads made under this screen's id.
     */
    fun createTask(
        networkEid: String,
        title: String,
        attachmentIds: List<String>,
        dueDate: LocalDateTime?,
        body: String?
    ) {
        postAction(
            CreateTaskAction.CreateTask(
                networkEid = networkEid,
                title = title,
                dueDate = dueDate,
                attachmentIds = attachmentIds,
                description = body,
                uploadsMessageId = tempMessageEid
            )
        )
    }

    /**
     * Sends no uploads message id. Only the listed attachmentIds go with the duplicated task.
     */
    fun duplicateTask(
        networkEid: String,
        title: String,
        attachmentIds: List<String>,
        dueDate: LocalDateTime?,
        body: String?
    ) {
        postAction(
            CreateTaskAction.DuplicateTask(
                networkEid = networkEid,
                title = title,
                dueDate = dueDate,
                attachmentIds = attachmentIds,
                description = body,
            )
        )
    }

    /**
     * uploadType is optional and passed through as given; the upload is grouped under this screen's
     * tempMessageEid.
     */
    fun uploadFile(fileUri: String, networkId: String, uploadType: String? = null) {
        postAction(
            CreateTaskAction.UploadFile(
                fileUri = fileUri,
                networkEid = networkId,
                messageId = tempMessageEid,
                uploadType = uploadType
            )
        )
    }

    /**
     * The upload is named by its numeric id within this screen's message id, not by an upload eid.
     */
    fun deleteUpload(networkId: String, uploadId: Long) {
        postAction(
            CreateTaskAction.DeleteUpload(
                networkEid = networkId,
                messageEid = tempMessageEid,
                uploadId = uploadId
            )
        )
    }

    /**
     * Only the user id is posted. Recipient details reach the state later through a
     * CreateTaskDetails result.
     */
    fun fetchSelectedUser(userId: String) {
        postAction(CreateTaskAction.FetchUser(userId))
    }

    /**
     * Sends the full new selection of tag eids for the given network, not a change against the old
     * one.
     */
    fun newTagSelection(networkEid: String, tagEidList: List<String>) {
        postAction(CreateTaskAction.NewTagSelection(networkEid, tagEidList))
    }

    fun openSelectTagsScreen() {
        postAction(CreateTaskAction.OpenTagSelection)
    }

    /**
     * The reducer builds recipient details only from the eid, name, icon and group membership, so
     * recipientType travels in the action alone.
     */
    fun recipientChanged(
        recipientEid: String,
        recipientName: String,
        recipientIconUrl: String?,
        recipientType: String,
        isMemberOfGroupRecipient: Boolean
    ) {
        postAction(
            CreateTaskAction.RecipientChanged(
                recipientEid = recipientEid,
                recipientName = recipientName,
                recipientIconUrl = recipientIconUrl,
                recipientType = recipientType,
                isMemberOfGroupRecipient = isMemberOfGroupRecipient
            )
        )
    }

    fun loadCreateTaskPermissions() {
        postAction(CreateTaskAction.LoadCreateTaskPermissions)
    }

    fun openRecipientPicker() {
        postAction(CreateTaskAction.OpenRecipientPicker)
    }

    fun taskTypeChanged(taskType: TaskType) {
        postAction(
            CreateTaskAction.TaskTypeChanged(
                taskType = taskType
            )
        )
    }

    /**
     * A single InProgress upload is enough to block creation. An empty list, or one with only
     * finished or failed uploads, gives CanCreate.
     */
    private fun getTaskOperationStateFromUploads(uploads: CreateTaskResult.Uploads): CreateTaskState.Status {
        return when {
            uploads.uploads.any { it.state is UploadModel.State.InProgress } -> CreateTaskState.Status.UploadingAttachment
            else -> CreateTaskState.Status.CanCreate
        }
    }

    /**
     * Uploads are cleared before the base class is cleared, under the same id every upload in this
     * instance used.
     */
    override fun onCleared() {
        interactor.clearUploads(tempMessageEid)
        super.onCleared()
    }
}
