/*
 * Holds the display-ready state of one journey for the detail screen, including its status,
 * progress, dates and its steps as step UI models.
 */
package com.vallelix.feature.journeys.detail

import com.vallelix.module.data.model.domain.JourneyStatus
import java.time.ZonedDateTime

data class JourneysUiModel(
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
    val steps: List<JourneyStepUiModel.Step>
)
