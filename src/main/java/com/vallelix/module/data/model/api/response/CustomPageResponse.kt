/*
 * Parses a custom page from JSON: its eid, a title and the body text.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

data class CustomPageResponse(
    @SerializedName("eid")
    val eid: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
)
