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
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("familyName")
    val familyName: String? = null,
    @SerializedName("jobTitle")
    val jobTitle: String? = null,
    /** ISO date, e.g. 1990-05-17. */
    @SerializedName("birthday")
    val birthday: String? = null,
    /** ISO 639 language code. */
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("telephoneNumbers")
    val telephoneNumbers: List<TelephoneNumber>? = null,
) {
    data class Address(
        @SerializedName("address")
        val address: String?,
        @SerializedName("optionalAddress")
        val optionalAddress: String?,
        @SerializedName("postalCode")
        val postalCode: String?,
        @SerializedName("city")
        val city: String?,
        /** The country's name as shown. */
        @SerializedName("country")
        val country: String?,
    )

    /** iddCode: the ISO 3166 region whose calling code the number has, e.g. NL for +31. */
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
