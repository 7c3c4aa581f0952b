package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

data class GroupResponse(
    @SerializedName("eid")
    val eid: String,
    @SerializedName("networkEid")
    val networkEid: String?,
)
