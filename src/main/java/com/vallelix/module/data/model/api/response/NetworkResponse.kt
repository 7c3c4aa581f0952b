package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

data class NetworkResponse(
    @SerializedName("eid")
    val eid: String,
    @SerializedName("permissions")
    val permissions: List<String>? = null,
    @SerializedName("translationsEnabled")
    val isTranslationsEnabled: Boolean? = null,
    /** The network's subscription, e.g. "enterprise" for a network with an organization chart. */
    @SerializedName("subscriptionType")
    val subscriptionType: String? = null,
) {
    /**
     * False when the server sent no permissions list, the same as when the list lacks the
     * permission.
     */
    fun hasPermission(permission: String): Boolean = permissions?.contains(permission) == true
}
