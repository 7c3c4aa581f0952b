/*
 * Parses reminder settings from JSON, which nests the reminders list inside a data object, so
 * callers read data.reminders.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName
import com.vallelix.module.data.model.domain.ReminderModel

data class EventRemindersSettingsResponse(
    @SerializedName("data")
    val data: Data,
) {
    data class Data(
        @SerializedName("reminders")
        val reminders: List<ReminderModel>,
    )
}
