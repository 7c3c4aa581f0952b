/*
 * Sends a list of ReminderModel values as the JSON field reminders.
 */
package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName
import com.vallelix.module.data.model.domain.ReminderModel

data class SetEventRemindersRequest(
    @SerializedName("reminders")
    val reminders: List<ReminderModel>,
)
