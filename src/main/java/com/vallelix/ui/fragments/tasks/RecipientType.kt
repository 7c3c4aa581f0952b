package com.vallelix.ui.fragments.tasks

/**
 * Who a task goes to; type is the API's recipient type (RecipientModel.Type has the same values).
 */
enum class RecipientType(val type: String) {
    /**
     * The type strings are the API's values. Renaming a constant does not change them.
     */
    USER("user"),
    GROUP("group"),
    NONE("none")
}
