package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName

/** The new text of an edited comment. */
data class CommentRequest(
    @SerializedName("text")
    val text: String,
)
