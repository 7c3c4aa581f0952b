package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.TaskModel
import java.net.URL

/**
 * The rows of the tasks list.
 */
sealed class TaskUiModel {

    /** The title of a section: my tasks or other tasks, with the section's total count. */
    data class TaskHeaderUiModel(val title: String) : TaskUiModel()

    /**
     * A task row. A click opens the task's options in TasksFragment.
     */
    data class TaskItemUiModel(val task: TaskModel) : TaskUiModel()

    /** Invites the user to give feedback on tasks at url. */
    data class TaskFeedbackUiModel(val url: URL) : TaskUiModel()
}
