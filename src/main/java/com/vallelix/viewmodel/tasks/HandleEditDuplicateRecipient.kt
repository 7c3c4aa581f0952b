/*
 * Picks the recipient for a loaded task and passes it to the interactor's changeRecipient, with
 * userRepository and changeRecipient resolved through with(interactor). A task whose type needs a
 * permission the user lacks is switched to the active user as an individual task, but only on a
 * DUPLICATE fetch. Every other case carries over the task's first recipient, its membership flag
 * and the task's own type.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.domain.HasTaskModel
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.ui.fragments.tasks.RecipientType
import com.vallelix.ui.fragments.tasks.TaskType
import com.vallelix.usecase.tasks.LoadManageTaskPermissions
import kotlinx.coroutines.flow.first

@Suppress("UNUSED_PARAMETER")
@SuppressWarnings("ForbiddenComment", "UndocumentedPublicFunction")
internal class HandleEditDuplicateRecipient(
    private val taskModel: TaskModel,
    private val taskPermissions: LoadManageTaskPermissions.ManageTaskPermissions,
    private val fetchType: CreateTaskAction.FetchTaskDetail.FetchType,
    private val interactor: CreateTaskInteractor
) {

    suspend operator fun invoke() = with(interactor) {
        val isIndividualRecipientRestricted =
            taskModel.taskType == HasTaskModel.Type.INDIVIDUAL && !taskPermissions.canAssignIndividualTasks
        val isGroupRecipientRestricted =
            (taskModel.taskType == HasTaskModel.Type.SHARED || taskModel.taskType == HasTaskModel.Type.SPLIT) &&
                !taskPermissions.canAssignGroupTasks
        // For example, duplicating a SPLIT task without canAssignGroupTasks goes to the active
        // user. Fetching the same task with another fetch type keeps its first recipient even
        // though it is restricted.
        if ((isIndividualRecipientRestricted || isGroupRecipientRestricted) &&
            fetchType == CreateTaskAction.FetchTaskDetail.FetchType.DUPLICATE
        ) {
            // Suspends until the active-user flow yields a value that passes filterSome, and takes
            // only that first value.
            val currentUser = userRepository.observeActiveUserCo().filterSome().first()
            changeRecipient(
                recipientEid = currentUser.eid,
                recipientName = currentUser.name.fullName,
                recipientIconUrl = currentUser.avatarUrl,
                recipientType = RecipientType.USER.type,
                taskType = TaskType.INDIVIDUAL.type,
                isMemberOfGroupRecipient = false
            )
        } else {
            // first() throws on an empty recipients collection, so this branch needs the task to
            // have at least one recipient.
            val recipient = taskModel.recipients.first()
            changeRecipient(
                recipientEid = recipient.eid,
                recipientName = recipient.name.orEmpty(),
                recipientIconUrl = recipient.thumbnailUrl,
                recipientType = recipient.type.type,
                taskType = TaskType.fromDomain(taskModel.taskType).type,
                isMemberOfGroupRecipient = recipient.isMemberOfGroupRecipient()
            )
        }
    }
}
