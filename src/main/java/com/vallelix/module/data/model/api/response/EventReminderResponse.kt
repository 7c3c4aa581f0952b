/*
 * Parses one event reminder from JSON: its minutes-before offset and whether it is enabled.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

data class EventReminderResponse(
    @SerializedName("minutesBefore")
    val minutesBefore: Int,
    @SerializedName("enabled")
    val enabled: Boolean,
)
