/*
 * Turns create-task and edit-task screen actions into result streams, with one draft of task
 * parameters kept in a shared state flow. actionProcessor sends each action type to its own
 * handler. Recipient, tag and task-detail handlers write into the draft. Create, update, analytics
 * and the recipient picker read its current value, and the details subscription maps every new
 * draft for the screen. Uploads tied to a message are watched so that their finished eids can be
 * kept for cloning, and most repository and use-case work is moved onto the injected IO
 * dispatcher.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.extensions.toDate
import com.vallelix.extensions.toTypedFlow
import com.vallelix.extensions.toZonedIsoString
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.module.data.model.domain.UploadModel
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.tags.TagsRepository
import com.vallelix.storage.repository.task.TaskRepository
import com.vallelix.ui.fragments.tasks.RecipientType
import com.vallelix.ui.fragments.tasks.TaskType
import com.vallelix.usecase.CreateTaskUseCase
import com.vallelix.usecase.FetchAndStoreTaskUseCase
import com.vallelix.usecase.GetUserUseCaseCo
import com.vallelix.usecase.UpdateTaskUseCase
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event
import com.vallelix.usecase.tasks.LoadManageTaskPermissions
import com.vallelix.usecase.uploader.CancelUploadUseCaseCo
import com.vallelix.usecase.uploader.CloneAttachmentUseCase
import com.vallelix.usecase.uploader.StartUploadUseCaseCo
import com.vallelix.usecase.uploader.UploadRepository
import com.vallelix.util.SharedStorageUtils
import com.vallelix.util.combineLatestWithPair
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update

/**
 * Holds the repositories and use cases marked internal so that helper classes given this
 * interactor can reach them, and keeps the rest private.
 */
class CreateTaskInteractor(
    internal val userRepository: UserRepository,
    internal val uploadRepository: UploadRepository,
    internal val taskRepository: TaskRepository,
    private val cancelUploadUseCase: CancelUploadUseCaseCo,
    internal val createTaskUseCase: CreateTaskUseCase,
    private val updateTaskUseCase: UpdateTaskUseCase,
    private val getUserUseCase: GetUserUseCaseCo,
    private val startUploadUseCase: StartUploadUseCaseCo,
    internal val cloneAttachmentUseCase: CloneAttachmentUseCase,
    private val tagsRepository: TagsRepository,
    private val analyticsWrapper: AnalyticsWrapper,
    private val fetchAndStoreTaskUseCase: FetchAndStoreTaskUseCase,
    private val loadManageTaskPermissions: LoadManageTaskPermissions,
    sharedStorageUtils: SharedStorageUtils,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<CreateTaskAction, CreateTaskResult> {

    /**
     * Read from shared storage only when first needed, which here is the first fetchUser call, and
     * reused after that.
     */
    private val networkEid: String by lazy { sharedStorageUtils.getLastVisitedNetworkEid() }

    // Upload eids of already existing (finished) attachments for the current message
    internal var cloneAttachmentIds = listOf<String>()
    /**
     * Draft parameters shared by every handler. Writers go through update, which replaces the
     * whole value with a copy, so a reader always sees one complete draft. createTask fills in
     * network, title, attachments, due date and description from its action, and the rest comes
     * from here.
     */
    internal val createTaskParams = MutableStateFlow(CreateTaskUseCase.CreateTaskParams())

    /**
     * Each action type gets its own flatMapLatest stream, so a new action of a type cancels the
     * flow still running for the previous action of that same type. Other types are not affected.
     * All streams are merged into one result flow.
     */
    override fun actionProcessor(action: Flow<CreateTaskAction>): Flow<CreateTaskResult> {
        return merge(
            action.filterIsInstance<CreateTaskAction.FetchCurrentUser>().flatMapLatest { fetchCurrentUser() },
            action.filterIsInstance<CreateTaskAction.CreateTask>().flatMapLatest { createTask(it) },
            action.filterIsInstance<CreateTaskAction.SubscribeForUploads>().flatMapLatest { subscribeForUploads(it) },
            action.filterIsInstance<CreateTaskAction.DeleteUpload>().flatMapLatest { deleteUpload(it) },
            action.filterIsInstance<CreateTaskAction.UploadFile>().flatMapLatest { uploadFile(it) },
            action.filterIsInstance<CreateTaskAction.NewTagSelection>().flatMapLatest { newTagSelection(it) },
            action.filterIsInstance<CreateTaskAction.LoadCreateTaskPermissions>().flatMapLatest { loadCreateTaskPermissions() },
            action.filterIsInstance<CreateTaskAction.RecipientChanged>().flatMapLatest { recipientChanged(it) },
            action.filterIsInstance<CreateTaskAction.TaskTypeChanged>().flatMapLatest { taskTypeChanged(it) },
            action.filterIsInstance<CreateTaskAction.DuplicateTask>().flatMapLatest { duplicateTask(it) },
            action.filterIsInstance<CreateTaskAction.UpdateTask>().flatMapLatest { updateTask(it) },
            action.filterIsInstance<CreateTaskAction.FetchUser>().flatMapLatest { fetchUser(it) },
            action.filterIsInstance<CreateTaskAction.FetchTaskDetail>().flatMapLatest { fetchTaskDetail(it) },
            action.filterIsInstance<CreateTaskAction.FetchTaskDetail>().flatMapLatest { subscribeToTaskDetail(it) },
            action.filterIsInstance<CreateTaskAction.OpenTagSelection>().flatMapLatest { getSelectedTagsForTagSelection() },
            action.filterIsInstance<CreateTaskAction.OpenRecipientPicker>().flatMapLatest { openRecipientPicker() },
            action.filterIsInstance<CreateTaskAction.SubscribeToCreateTaskDetails>().flatMapLatest {
                subscribeToCreateTaskDetails()
            }
        )
    }

    /**
     * Replaces all six recipient and type fields in one atomic update, so no reader sees a new
     * recipient paired with an old recipient type.
     */
    internal fun changeRecipient(
        recipientEid: String?,
        recipientName: String,
        recipientIconUrl: String?,
        recipientType: String,
        taskType: String,
        isMemberOfGroupRecipient: Boolean
    ) {
        createTaskParams.update {
            it.copy(
                recipientEid = recipientEid,
                recipientType = recipientType,
                recipientName = recipientName,
                recipientIconUrl = recipientIconUrl,
                isMemberOfGroupRecipient = isMemberOfGroupRecipient,
                taskType = taskType,
            )
        }
    }

    /**
     * Each time the active user is emitted, the draft is reset to assign an individual task to
     * that user, with the USER recipient type. A later change of active user resets it again for
     * as long as the stream is collected.
     */
    private fun fetchCurrentUser(): Flow<CreateTaskResult> = userRepository.observeActiveUserCo()
        .filterSome()
        .onEach { me ->
            changeRecipient(
                recipientEid = me.eid,
                recipientName = me.name.fullName,
                recipientIconUrl = me.avatarUrl,
                recipientType = RecipientType.USER.type,
                taskType = TaskType.INDIVIDUAL.type,
                isMemberOfGroupRecipient = false,
            )
        }.toTypedFlow()

    /**
     * Maps the message's upload list to an Uploads result and keeps the finished eids in
     * cloneAttachmentIds as a side effect.
     */
    private fun subscribeForUploads(action: CreateTaskAction.SubscribeForUploads): Flow<CreateTaskResult> {
        return uploadRepository.observeUploadByMessageIdCo(action.messageId).map { CreateTaskResult.Uploads(it) }.onEach {
            // Keeps only uploads flagged onTaskDetail whose state is Finished. For example,
            // flagged finished "a", flagged still uploading, and unflagged finished "b" give
            // ["a"].
            cloneAttachmentIds = it.uploads.filter { upload ->
                upload.onTaskDetail
            }.mapNotNull { upload -> (upload.state as? UploadModel.State.Finished)?.uploadEid }
        }
    }

    internal fun subscribeToTaskDetail(action: CreateTaskAction.FetchTaskDetail): Flow<CreateTaskResult> {
        // Each stored copy of the task that is present overwrites the draft's tags, so edit and
        // duplicate screens start from the task's own tags.
        val taskDetail = taskRepository.observeSingle(action.networkEid, taskEid = action.taskEid).onEach { task ->
            task.toNullable()?.let { taskNonNull ->
                createTaskParams.update {
                    it.copy(tags = taskNonNull.tags)
                }
            }
        }
        // Cold flow: the permissions are loaded once for each collection of this flow.
        val permissions = flow<LoadManageTaskPermissions.ManageTaskPermissions> {
            emit(loadManageTaskPermissions.execute())
        }

        // The first branch maps the task together with the permissions into results on the IO
        // dispatcher. The second branch runs only for tasks that are present and copies their
        // recipient into the draft. Each branch turns its own errors into an Error result.
        return merge(
            taskDetail.combineLatestWithPair(permissions).mapTaskDetail(action, this)
                .catch { emit(CreateTaskResult.Error(it)) }
                .flowOn(ioDispatcher),
            taskDetail.filterSome().combineLatestWithPair(permissions).flatMapLatest {
                handleEditDuplicateRecipient(it.first, it.second, action.fetchType)
            }.catch { emit(CreateTaskResult.Error(it)) }
        )
    }

    /**
     * Puts the stored task's recipient into the draft (see HandleEditDuplicateRecipient); emits
     * nothing.
     */
    internal fun handleEditDuplicateRecipient(
        task: TaskModel,
        permissions: LoadManageTaskPermissions.ManageTaskPermissions,
        type: CreateTaskAction.FetchTaskDetail.FetchType
    ): Flow<CreateTaskResult> = flow { HandleEditDuplicateRecipient(task, permissions, type, this@CreateTaskInteractor)() }

    /**
     * Produces nothing until the started upload reaches Finished. Then it switches to the whole
     * upload list for that upload's message, so the screen gets the full list and not only the new
     * file.
     */
    private fun uploadFile(action: CreateTaskAction.UploadFile): Flow<CreateTaskResult> {
        return startUploadUseCase.execute(
            fileUri = action.fileUri, networkEid = action.networkEid, messageId = action.messageId,
            uploadType = action.uploadType
        ).flatMapLatest { uploadId -> uploadRepository.observeUploadCo(uploadId) }
            .filterSome()
            .filter { upload -> upload.state is UploadModel.State.Finished }
            .flatMapLatest { upload -> uploadRepository.observeUploadByMessageIdCo(upload.messageId) }
            .map { uploads -> CreateTaskResult.Uploads(uploads) }
            .flowOn(ioDispatcher)
    }

    /**
     * Only cancels the upload and emits no result.
     */
    private fun deleteUpload(action: CreateTaskAction.DeleteUpload): Flow<CreateTaskResult> {
        return flow<CreateTaskResult> { cancelUploadUseCase.execute(action.uploadId) }.flowOn(ioDispatcher)
    }

    /**
     * Takes one snapshot of all tags in the network and keeps those whose eid was selected. The
     * result follows repository order, eids with no matching tag are dropped, and an empty
     * selection clears the draft's tags. Emits nothing.
     */
    fun newTagSelection(action: CreateTaskAction.NewTagSelection): Flow<CreateTaskResult> {
        return flow {
            val selectedTags = tagsRepository
                .observeAll(action.networkEid)
                .first()
                .filter { action.tagEidList.contains(it.eid) }
            createTaskParams.update { it.copy(tags = selectedTags) }
        }
    }

    /**
     * Sends the tags held in the draft when the flow is collected, so the picker opens with the
     * current selection.
     */
    private fun getSelectedTagsForTagSelection() = flow<CreateTaskResult.OpenTagSelection> {
        emit(CreateTaskResult.OpenTagSelection(selectedTags = createTaskParams.value.tags))
    }

    /**
     * Keeps the draft's current task type and only swaps the recipient. Emits nothing.
     */
    private fun recipientChanged(changed: CreateTaskAction.RecipientChanged): Flow<CreateTaskResult> {
        return flow {
            changeRecipient(
                recipientEid = changed.recipientEid,
                recipientName = changed.recipientName,
                recipientIconUrl = changed.recipientIconUrl,
                recipientType = changed.recipientType,
                taskType = createTaskParams.value.taskType,
                isMemberOfGroupRecipient = changed.isMemberOfGroupRecipient,
            )
        }
    }

    /**
     * Clones the kept attachments and creates the new task (DuplicateTaskFlow), after the
     * creating-task status (DuplicateTaskCreating).
     */
    private fun duplicateTask(action: CreateTaskAction.DuplicateTask): Flow<CreateTaskResult> {
        // The creating-task status is sent before cloning starts, and any failure from either step
        // becomes an Error result.
        return flow { DuplicateTaskFlow(action, this@CreateTaskInteractor)(this) }
            .onStart { DuplicateTaskCreating()(this) }
            .catch { emit(CreateTaskResult.Error(it)) }
    }

    /**
     * Sends the tags from the draft, not from the action, so tags picked with newTagSelection are
     * saved.
     */
    private fun updateTask(action: CreateTaskAction.UpdateTask): Flow<CreateTaskResult> {
        return flow<CreateTaskResult> {
            updateTaskUseCase.execute(
                networkEid = action.networkEid,
                taskEid = action.taskEid,
                description = action.description,
                attachmentIds = action.attachmentIds,
                dueDate = action.dueDate,
                title = action.title,
                tags = createTaskParams.value.tags
            )
            // Emitted only after the update call returns, so the screen treats the edit as done
            // only once it has succeeded.
            emit(CreateTaskResult.TaskOperationState(CreateTaskState.Status.TaskOperationCompleted(title = action.title)))
        }.onStart {
            // Analytics run before UpdatingTask is emitted. They compare against the stored task,
            // so they wait until the repository holds it, and a failure here skips the update and
            // ends in an Error result.
            sendAnalyticsForTaskEdit(action)
            emit(CreateTaskResult.TaskOperationState(CreateTaskState.Status.UpdatingTask))
        }.catch {
            emit(CreateTaskResult.Error(it))
        }
    }

    private suspend fun sendAnalyticsForTaskEdit(action: CreateTaskAction.UpdateTask) {
        // Waits for the first stored copy that is present and reads the task as it was before the
        // edit.
        val task = taskRepository.observeSingle(
            networkEid = action.networkEid,
            taskEid = action.taskEid
        ).filterSome().first()

        // A comma-separated list of the changed parts, which may be empty.
        val changesToTask = getChangesToTask(action, task)

        val simpleEvent = Event.SimpleEvent(
            eventName = "[TM] Edit a task",
            props = mapOf(
                "Task Type" to createTaskParams.value.taskType,
                "No. of tags" to createTaskParams.value.tags.size.toString(),
                "Change to task" to changesToTask
            )
        )
        analyticsWrapper.logEvent(simpleEvent)
    }

    /**
     * Builds the list by comparing the stored task with the edit. For example, a new title plus a
     * removed tag gives "Title, Tags", and no changes give "".
     */
    private fun getChangesToTask(
        action: CreateTaskAction.UpdateTask,
        task: TaskModel
    ): String {
        val changes: MutableList<String> = mutableListOf()
        val isTitleChanged = task.title != action.title
        if (isTitleChanged) {
            changes.add("Title")
        }
        // A missing due date in the action counts as a change when the stored task has a due date.
        val isDueDateChanged = task.dueDate != action.dueDate?.toDate()
        if (isDueDateChanged) {
            changes.add("Due-date")
        }
        // Counts as changed when the attachment count differs or any stored attachment eid is
        // missing from the new list.
        val isAttachmentChanged =
            task.numAttachments != action.attachmentIds.size || task.attachments.any { it.eid !in action.attachmentIds }
        if (isAttachmentChanged) {
            changes.add("Attachments")
        }
        // Counts as changed when the sizes differ or the draft lacks any stored tag, so the same
        // tags in a different order are not a change.
        val isTagChanged =
            task.tags.size != createTaskParams.value.tags.size || !createTaskParams.value.tags.containsAll(task.tags)
        if (isTagChanged) {
            changes.add("Tags")
        }

        return changes.joinToString()
    }

    /**
     * Makes the looked-up user the recipient while keeping the draft's task type. A user with no
     * full name is stored as "".
     */
    private fun fetchUser(action: CreateTaskAction.FetchUser): Flow<CreateTaskResult> {
        return getUserUseCase.observeUser(
            networkEid = networkEid,
            userEid = action.userId
        ).onEach { recipient ->
            changeRecipient(
                recipientEid = recipient.eid,
                recipientName = recipient.fullName ?: "",
                recipientIconUrl = recipient.avatarThumbnailUrl,
                recipientType = RecipientType.USER.type,
                taskType = createTaskParams.value.taskType,
                isMemberOfGroupRecipient = false,
            )
        }.toTypedFlow<CreateTaskResult>().catch {
            emit(CreateTaskResult.Error(it))
        }.flowOn(ioDispatcher)
    }

    /**
     * Sends the loading-started status, then fetches and stores the task. LoadingFinished is
     * emitted only once storing has finished, and errors go to FetchTaskDetailError.
     */
    internal fun fetchTaskDetail(action: CreateTaskAction.FetchTaskDetail): Flow<CreateTaskResult> {
        return flow<CreateTaskResult> {
            fetchAndStoreTaskUseCase.execute(action.networkEid, action.taskEid)
            emit(CreateTaskResult.LoadingFinished)
        }.onStart {
            FetchTaskDetailLoadingStarted()(this)
        }.catch {
            FetchTaskDetailError()(this, it)
        }
    }

    /**
     * Copies the screen's fields over the draft. Recipient, recipient type, task type and tags are
     * taken from the draft as it is when the flow runs.
     */
    private fun createTask(task: CreateTaskAction.CreateTask): Flow<CreateTaskResult> {
        return flow<CreateTaskResult> {
            val taskEid = createTaskUseCase.execute(
                params = createTaskParams.value.copy(
                    networkEid = task.networkEid,
                    title = task.title,
                    attachmentIds = task.attachmentIds,
                    dueDate = task.dueDate,
                    description = task.description
                )
            )
            // The new eid is saved before the completed status is emitted, so whatever reacts to
            // completion can already read it.
            taskRepository.saveNewlyCreatedTaskEid(taskEid)
            emit(CreateTaskResult.TaskOperationState(CreateTaskState.Status.TaskOperationCompleted(taskEid, title = task.title)))
        }.onStart {
            // Analytics are sent before CreatingTask is emitted, and they wait for the upload list
            // and the active user. If either one fails, the task is not created and
            // the error is reported.
            sendAnalyticsForTaskCreation(task)
            emit(CreateTaskResult.TaskOperationState(CreateTaskState.Status.CreatingTask))
        }.catch { e ->
            emit(CreateTaskResult.Error(e))
        }
    }

    private suspend fun sendAnalyticsForTaskCreation(task: CreateTaskAction.CreateTask) {
        // Uses only the first upload list for the message. Types are joined with missing types
        // shown as empty, so "image" and null give "image, ".
        val attachmentUploadTypesAsString = uploadRepository.observeUploadByMessageIdCo(task.uploadsMessageId)
            .first()
            .joinToString { it.uploadType.orEmpty() }

        val userProfile = userRepository.observeActiveUserCo()
            .filterSome()
            .first()

        // Compares the draft's recipient with the active user and capitalises the boolean text, so
        // true becomes "True" and false becomes "False".
        var isSelfAssigned = (createTaskParams.value.recipientEid == userProfile.eid).toString()
        if (isSelfAssigned.isNotEmpty()) {
            isSelfAssigned = isSelfAssigned.replaceFirstChar { it.uppercase() }
        }
        val simpleEvent = Event.SimpleEvent(
            eventName = "[TM] Create a task",
            props = mapOf(
                "Assignee ID" to createTaskParams.value.recipientEid,
                "Task name" to task.title,
                "Recipient type" to createTaskParams.value.recipientType,
                "No. of attachments" to task.attachmentIds.size.toString(),
                "Due-date" to task.dueDate?.toZonedIsoString(),
                "No. of tags" to createTaskParams.value.tags.size.toString(),
                "Type of attachments" to attachmentUploadTypesAsString,
                "Task Type" to createTaskParams.value.taskType,
                "Self Assigned" to isSelfAssigned
            )
        )
        analyticsWrapper.logEvent(simpleEvent)
    }


    /**
     * Passes on just the two assign flags. A failure is handled by LoadCreateTaskPermissionsError
     * and not by a generic Error.
     */
    private fun loadCreateTaskPermissions(): Flow<CreateTaskResult> {
        return flow<CreateTaskResult> {
            val permissions = loadManageTaskPermissions.execute()
            emit(
                CreateTaskResult.CreateTaskPermissions(
                    taskPermissions = TaskPermissions(
                        canAssignGroupTasks = permissions.canAssignGroupTasks,
                        canAssignIndividualTasks = permissions.canAssignIndividualTasks
                    )
                )
            )
        }.catch { e ->
            LoadCreateTaskPermissionsError()(this, e)
        }
    }

    /**
     * Opens the user picker for individual tasks and the group picker for shared or split tasks,
     * each only with the matching permission. With no permission, or with any other task type, it
     * emits nothing.
     */
    private fun openRecipientPicker(): Flow<CreateTaskResult> {
        return flow<CreateTaskResult> {
            val permissions = loadManageTaskPermissions.execute()
            when (createTaskParams.value.taskType) {
                TaskType.INDIVIDUAL.type -> {
                    if (permissions.canAssignIndividualTasks) {
                        emit(CreateTaskResult.OpenUserRecipientSelection)
                    }
                }

                TaskType.SHARED.type,
                TaskType.SPLIT.type -> {
                    if (permissions.canAssignGroupTasks) {
                        emit(CreateTaskResult.OpenGroupRecipientSelection)
                    }
                }
            }
        }.catch { e ->
            emit(CreateTaskResult.Error(e))
        }
    }

    /**
     * Applies the new type to the draft (see HandleTaskTypeChanged); emits nothing.
     */
    private fun taskTypeChanged(action: CreateTaskAction.TaskTypeChanged): Flow<CreateTaskResult> {
        // Hands the action and this interactor to HandleTaskTypeChanged, which changes the draft.
        return flow { HandleTaskTypeChanged(action, this@CreateTaskInteractor)(this) }
    }

    /**
     * Called directly and not through actionProcessor, so it runs outside the result stream.
     */
    fun clearUploads(messageId: String) {
        uploadRepository.clearUploads(messageId = messageId)
    }

    private fun subscribeToCreateTaskDetails(): Flow<CreateTaskResult> {
        // Emits the current draft at once and then each new one. Because of mapLatest, a mapping
        // still running is cancelled when a newer draft arrives, so only the latest details reach
        // the screen.
        return createTaskParams.asStateFlow().mapLatest { it.toCreateTaskDetails() }
    }
}
