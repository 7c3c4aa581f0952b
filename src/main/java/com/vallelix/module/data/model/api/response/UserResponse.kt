package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("eid")
    val eid: String,
    @SerializedName("fullName")
    val fullName: String? = null,
    @SerializedName("avatarThumbnailUrl")
    val avatarThumbnailUrl: String? = null,
    @SerializedName("external")
    val external: Boolean? = null,
    @SerializedName("emailAddresses")
    val emailAddresses: List<EmailAddress>? = null,
    /** "anonymized" for a removed user whose content stays without their identity. */
    @SerializedName("userState")
    val userState: String? = null,
) {
    data class TelephoneNumber(
        @SerializedName("iddCode")
        val iddCode: String?,
        @SerializedName("number")
        val number: String?,
    )

    data class EmailAddress(
        @SerializedName("email")
        val email: String?,
    )
}
