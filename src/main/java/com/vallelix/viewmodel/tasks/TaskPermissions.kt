package com.vallelix.viewmodel.tasks

/**
 * What the user may assign on the create-task screen: tasks to a group (shared or split) and
 * tasks to one person (individual).
 */
data class TaskPermissions(
    val canAssignGroupTasks: Boolean,
    val canAssignIndividualTasks: Boolean
)
