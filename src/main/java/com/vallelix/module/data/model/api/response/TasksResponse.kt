package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * One page of tasks; total counts every task of the list, not only this page.
 */
data class TasksResponse(
    @SerializedName("_embedded")
    val embedded: Embedded,
    @SerializedName("total")
    val total: Int,
) {
    /**
     * Holds only this page's tasks, so their count may be below total.
     */
    data class Embedded(
        @SerializedName("tasks")
        val tasks: List<MessageResponse>,
    )
}
