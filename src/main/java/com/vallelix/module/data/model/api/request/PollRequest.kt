/*
 * Sends a poll's question and its list of answers as JSON.
 */
package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName

data class PollRequest(
    @SerializedName("question")
    val question: String,
    @SerializedName("answers")
    val answers: List<String>,
)
