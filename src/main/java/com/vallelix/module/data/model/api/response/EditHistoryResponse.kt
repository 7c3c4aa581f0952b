package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/** One version of an edited message: its text and when it was written. */
data class EditHistoryResponse(
    @SerializedName("text")
    val text: String?,
    @SerializedName("createdAt")
    val createdAt: ZonedDateTime?,
)
