/*
 * Passes a fetched task, its manage-task permissions and the action's fetch type to
 * handleEditDuplicateRecipient. Every result of the flow it returns is then re-emitted, in order,
 * through the given collector.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.usecase.tasks.LoadManageTaskPermissions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun CreateTaskInteractor.emitEditDuplicateRecipientFlow(
    collector: FlowCollector<CreateTaskResult>,
    pair: Pair<TaskModel, LoadManageTaskPermissions.ManageTaskPermissions>,
    action: CreateTaskAction.FetchTaskDetail,
) {
    collector.emitAll(
        handleEditDuplicateRecipient(
            task = pair.first,
            permissions = pair.second,
            type = action.fetchType
        )
    )
}
