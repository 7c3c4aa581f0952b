package com.vallelix.module.data.model.domain

data class RecipientModel(
    val eid: String,
    val name: String?,
    val thumbnailUrl: String?,
    val type: Type,
    val isMember: Boolean?,
) {
    /**
     * False for a user recipient, and also when membership is unknown (null).
     */
    fun isMemberOfGroupRecipient(): Boolean = type == Type.GROUP && isMember == true

    /**
     * The values are the recipient types of the API.
     */
    enum class Type(val type: String) {
        USER("user"),
        GROUP("group")
    }
}
