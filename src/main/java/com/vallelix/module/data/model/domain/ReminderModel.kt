/*
 * A reminder as a count of minutes; Gson reads and writes it as "minutesBefore".
 */
package com.vallelix.module.data.model.domain

import com.google.gson.annotations.SerializedName

data class ReminderModel(
    @SerializedName("minutesBefore")
    val minutesBefore: Int,
)
