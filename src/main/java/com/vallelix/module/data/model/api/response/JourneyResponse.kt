/*
 * Parses a journey from JSON: its title, background color and creation time, its progress nested
 * under meta, and its steps as a list. Progress holds a status string, the enrolment, start and
 * completion times, and completed against total steps, e.g. 3 of 5. startedAt and completedAt are
 * nullable, unlike enrolledAt. Each Step carries its own completion status as a string.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

data class JourneyResponse(
    @SerializedName("eid")
    val eid: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("backgroundColor")
    val backgroundColor: String,
    @SerializedName("createdAt")
    val createdAt: ZonedDateTime,
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("steps")
    val steps: List<Step>,
) {
    data class Meta(
        @SerializedName("progress")
        val progress: Progress,
    )

    data class Progress(
        @SerializedName("progressStatus")
        val progressStatus: String,
        @SerializedName("enrolledAt")
        val enrolledAt: ZonedDateTime,
        @SerializedName("startedAt")
        val startedAt: ZonedDateTime?,
        @SerializedName("completedAt")
        val completedAt: ZonedDateTime?,
        @SerializedName("completedSteps")
        val completedSteps: Int,
        @SerializedName("totalSteps")
        val totalSteps: Int,
    )

    data class Step(
        @SerializedName("eid")
        val eid: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("completionStatus")
        val completionStatus: String,
    )
}
