/*
 * Applies a task-type change to the creation parameters that the interactor holds. The taskType
 * already stored in createTaskParams decides the path: either only the type is rewritten, or the
 * recipient is replaced through changeRecipient as well. The call must run in a suspending
 * context, since it may wait for the active user.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.extensions.filterSome
import com.vallelix.ui.fragments.tasks.RecipientType
import com.vallelix.ui.fragments.tasks.TaskType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class HandleTaskTypeChanged(
    private val action: CreateTaskAction.TaskTypeChanged,
    private val interactor: CreateTaskInteractor,
) {

    suspend operator fun invoke(collector: FlowCollector<CreateTaskResult>) {
        when (action.taskType) {
            TaskType.INDIVIDUAL -> {
                // Switching to an individual task assigns it to the active user
                if (interactor.createTaskParams.value.taskType != TaskType.INDIVIDUAL.type) {
                    // `first()` suspends until the filtered active-user flow emits, then stops
                    // collecting.
                    val model = interactor.userRepository.observeActiveUserCo()
                        .filterSome()
                        .first()

                    interactor.changeRecipient(
                        recipientEid = model.eid,
                        recipientName = model.name.fullName,
                        recipientIconUrl = model.avatarUrl,
                        recipientType = RecipientType.USER.type,
                        taskType = action.taskType.type,
                        isMemberOfGroupRecipient = false,
                    )
                } else {
                    // The task is already individual, so the current recipient stays and only the
                    // type is rewritten, using an atomic `update`.
                    interactor.createTaskParams.update { it.copy(taskType = action.taskType.type) }
                }
            }

            // For example, SHARED to SPLIT keeps the chosen group and only updates the type, while
            // INDIVIDUAL to SHARED blanks the recipient.
            TaskType.SHARED, TaskType.SPLIT -> {
                // Leaving an individual task clears the recipient and expects a group instead
                if (interactor.createTaskParams.value.taskType == TaskType.INDIVIDUAL.type) {
                    // An empty eid and name with the GROUP type leave no recipient chosen until
                    // the user picks a group.
                    interactor.changeRecipient(
                        recipientEid = "",
                        recipientName = "",
                        recipientIconUrl = null,
                        recipientType = RecipientType.GROUP.type,
                        taskType = action.taskType.type,
                        isMemberOfGroupRecipient = false,
                    )
                } else {
                    interactor.createTaskParams.update { it.copy(taskType = action.taskType.type) }
                }
            }

            else -> Unit
        }
    }
}
