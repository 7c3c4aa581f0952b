/*
 * Maps each task kind to its string key and to the kind of recipient it targets: a user for
 * individual tasks, and a group for shared or split ones.
 */
package com.vallelix.ui.fragments.tasks

import com.vallelix.module.data.model.domain.HasTaskModel

enum class TaskType(val type: String, val recipientType: RecipientType) {
    INDIVIDUAL("individual", RecipientType.USER),
    SHARED("shared", RecipientType.GROUP),
    SPLIT("split", RecipientType.GROUP),
    NONE("none", RecipientType.NONE);

    companion object {
        /**
         * Unknown domain types become NONE.
         */
        fun fromDomain(type: HasTaskModel.Type): TaskType = when (type) {
            HasTaskModel.Type.INDIVIDUAL -> TaskType.INDIVIDUAL
            HasTaskModel.Type.SHARED -> TaskType.SHARED
            HasTaskModel.Type.SPLIT -> TaskType.SPLIT
            HasTaskModel.Type.UNKNOWN -> TaskType.NONE
        }
    }
}
