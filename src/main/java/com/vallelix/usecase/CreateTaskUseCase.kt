package com.vallelix.usecase

import com.vallelix.api.webservice.TaskService
import com.vallelix.extensions.toZonedIsoString
import com.vallelix.module.data.model.api.request.TaskRequest
import com.vallelix.module.data.model.domain.TagModel
import com.vallelix.storage.IDBHandler
import com.vallelix.ui.fragments.tasks.RecipientType
import com.vallelix.ui.fragments.tasks.TaskType
import java.time.LocalDateTime

/**
 * Creates a task on the server and stores it as SaveTaskUseCase sorts it. The store handle is
 * part of the constructor that CreateTaskUseCase_Factory fixes; saving goes through saveTask.
 */
class CreateTaskUseCase(
    private val taskService: TaskService,
    @Suppress("unused") private val dbHandler: IDBHandler,
    private val saveTask: SaveTaskUseCase
) {
    /** The task being composed; recipientName and recipientIconUrl are for showing only. */
    data class CreateTaskParams(
        val networkEid: String = "",
        val title: String = "",
        val description: String? = null,
        val dueDate: LocalDateTime? = null,
        val attachmentIds: List<String> = emptyList(),
        val tags: List<TagModel> = emptyList(),
        val recipientEid: String? = null,
        val recipientName: String = "",
        val recipientIconUrl: String? = null,
        val recipientType: String = RecipientType.USER.type,
        val isMemberOfGroupRecipient: Boolean = false,
        val taskType: String = TaskType.INDIVIDUAL.type,
    )

    /** Returns the new task's eid. */
    suspend fun execute(params: CreateTaskParams): String {
        /**
         * A null dueDate goes as null; otherwise it is sent as a zoned ISO string.
         */
        val task = taskService.createTask(
            containerId = params.networkEid,
            task = TaskRequest(
                title = params.title,
                text = params.description,
                dueDate = params.dueDate?.toZonedIsoString(),
                taskType = params.taskType,
                recipientEid = params.recipientEid,
                recipientType = params.recipientType,
                tagEids = params.tags.map { it.eid },
                attachmentEids = params.attachmentIds
            )
        )
        /**
         * If saving throws, the task already exists on the server, but its eid is not returned.
         */
        saveTask.execute(params.networkEid, task)
        return task.eid
    }
}
