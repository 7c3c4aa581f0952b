package com.vallelix.usecase.tasks

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.other.Constants
import com.vallelix.util.SharedStorageUtils

/**
 * The user's task permissions in the current network, from the network's permissions on the
 * server: manage_individual_tasks lets the user assign tasks to a person, manage_group_tasks or
 * manage_tasks_within_group to a group.
 */
class LoadManageTaskPermissions(
    private val vallelixServiceCo: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils
) {

    data class ManageTaskPermissions(
        val canAssignIndividualTasks: Boolean,
        val canAssignGroupTasks: Boolean
    )

    suspend fun execute(): ManageTaskPermissions {
        /**
         * Fetched from the server on every call; nothing is cached.
         */
        val network = vallelixServiceCo.getNetwork(sharedStorageUtils.networkEid!!)
        return ManageTaskPermissions(
            canAssignIndividualTasks = network.hasPermission(Constants.TASK_PERMISSION_MANAGE_INDIVIDUAL),
            canAssignGroupTasks = network.hasPermission(Constants.TASK_PERMISSION_MANAGE_GROUP) ||
                network.hasPermission(Constants.TASK_PERMISSION_MANAGE_WITHIN_GROUP)
        )
    }
}
