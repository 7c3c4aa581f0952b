/*
 * Parses one group type from JSON as an id and a name.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

data class GroupTypeResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
)
