/*
 * Packs the edited fields into one TaskRequest, sends it through TaskService, then hands the
 * server's reply to SaveTaskUseCase, so the stored task is the server's version.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.TaskService
import com.vallelix.extensions.toZonedIsoString
import com.vallelix.module.data.model.api.request.TaskRequest
import com.vallelix.module.data.model.domain.TagModel
import java.time.LocalDateTime

/**
 * Changes a task on the server and stores the task as the server returns it.
 */
class UpdateTaskUseCase(
    private val taskService: TaskService,
    private val saveTaskUseCase: SaveTaskUseCase
) {
    suspend fun execute(
        networkEid: String,
        taskEid: String,
        description: String?,
        attachmentIds: List<String>,
        dueDate: LocalDateTime?,
        title: String,
        tags: List<TagModel>
    ) {
        // Tags go by eid only; a null dueDate stays null, as does a null description.
        val task = taskService.updateTask(
            networkEid,
            taskEid,
            TaskRequest(
                title = title,
                text = description,
                dueDate = dueDate?.toZonedIsoString(),
                tagEids = tags.map { it.eid },
                attachmentEids = attachmentIds
            )
        )
        // Not reached when updateTask throws, so a failed update stores nothing.
        saveTaskUseCase.execute(networkEid, task)
    }
}
