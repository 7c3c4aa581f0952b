package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A message's title and text in the signed-in user's language. */
data class TranslationResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("text")
    val text: String?,
)
