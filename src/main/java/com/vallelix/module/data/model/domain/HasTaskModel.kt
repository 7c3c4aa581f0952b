/*
 * A model with a task's due date and kind; TaskModel maps a missing kind to UNKNOWN.
 */
package com.vallelix.module.data.model.domain

import java.util.Date

interface HasTaskModel {
    val dueDate: Date?
    val taskType: Type

    enum class Type {
        INDIVIDUAL,
        SHARED,
        SPLIT,
        UNKNOWN
    }
}
