package com.vallelix.module.data.model.domain

data class GroupModel(
    val eid: String,
    val name: String,
    val groupType: GroupType,
    val defaultEmblemThumbnailUrl: String?,
    val parent: Parent?,
    val permissions: Permissions,
) {
    data class Parent(val eid: String, val name: String)

    data class Permissions(val isContentReadible: Boolean)
}
