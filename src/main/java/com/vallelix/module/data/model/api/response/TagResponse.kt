/*
 * Parses a tag from JSON with its eid and display name.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

data class TagResponse(
    @SerializedName("eid")
    val eid: String,
    @SerializedName("name")
    val name: String,
)
