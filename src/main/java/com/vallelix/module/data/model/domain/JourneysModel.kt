/*
 * Immutable domain value for one journey, with its timestamps and the status of each of its steps.
 */
package com.vallelix.module.data.model.domain

import java.time.ZonedDateTime

data class JourneysModel(
    val eid: String,
    val title: String,
    val backgroundColor: String,
    val isNew: Boolean,
    val status: JourneyStatus,
    val progress: Float,
    val assignedDate: ZonedDateTime,
    val startedDate: ZonedDateTime?,
    val completionDate: ZonedDateTime?,
    val createdDate: ZonedDateTime,
    val steps: List<StepsModel>,
) {
    data class StepsModel(val status: JourneyStatus, val title: String, val eid: String)
}
