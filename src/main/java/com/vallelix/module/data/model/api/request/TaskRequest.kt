package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName

/**
 * A new task, or the changes to one (fields left null are not changed). dueDate is an ISO date
 * with zone; tagEids and attachmentEids name stored tags and uploaded attachments.
 */
data class TaskRequest(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("dueDate")
    val dueDate: String? = null,
    @SerializedName("taskType")
    val taskType: String? = null,
    @SerializedName("recipientEid")
    val recipientEid: String? = null,
    @SerializedName("recipientType")
    val recipientType: String? = null,
    @SerializedName("tagEids")
    val tagEids: List<String>? = null,
    @SerializedName("attachmentEids")
    val attachmentEids: List<String>? = null,
)
