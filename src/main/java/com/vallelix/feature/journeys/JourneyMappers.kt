/*
 * Converts a journey API response into the domain JourneysModel, then that model into the screen's
 * JourneysUiModel. Journey status, the "new" flag and each step's completion come from exact
 * string comparisons on the response, and progress is the ratio of completed to total steps. The
 * UI mapping copies fields one to one and converts each step through the private step mapper.
 */
package com.vallelix.feature.journeys

import com.vallelix.feature.journeys.detail.JourneyStepUiModel
import com.vallelix.feature.journeys.detail.JourneysUiModel
import com.vallelix.module.data.model.api.response.JourneyResponse
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.JourneysModel

/**
 * isNew and status read the same progressStatus field, so "new" yields isNew true with status
 * TO_COMPLETE.
 */
fun JourneyResponse.asModel(): JourneysModel {
    return JourneysModel(
        eid = eid,
        title = title,
        backgroundColor = backgroundColor,
        isNew = meta.progress.progressStatus == "new",
        status = mapStatus(),
        progress = calculateProgress(),
        assignedDate = meta.progress.enrolledAt,
        startedDate = meta.progress.startedAt,
        completionDate = meta.progress.completedAt,
        createdDate = createdAt,
        steps = steps.map { step ->
            JourneysModel.StepsModel(
                status = if (step.completionStatus == "completed") JourneyStatus.COMPLETED else JourneyStatus.TO_COMPLETE,
                title = step.title,
                eid = step.eid
            )
        }
    )
}

// 0 / 0 gives NaN when the journey has no steps; report that as no progress.
private fun JourneyResponse.calculateProgress(): Float {
    // Example: 3 completed of 4 total gives 0.75; 0 of 0 gives NaN, which becomes 0.0f.
    return (meta.progress.completedSteps.toFloat() / meta.progress.totalSteps).takeIf { !it.isNaN() } ?: 0.0f
}

/**
 * Any progressStatus other than "completed", including "new" or an unknown value, maps to
 * TO_COMPLETE.
 */
private fun JourneyResponse.mapStatus() = if (meta.progress.progressStatus == "completed") {
    JourneyStatus.COMPLETED
} else {
    JourneyStatus.TO_COMPLETE
}

fun JourneysModel.asUiModel(): JourneysUiModel {
    return JourneysUiModel(
        eid = eid,
        title = title,
        backgroundColor = backgroundColor,
        isNew = isNew,
        status = status,
        progress = progress,
        assignedDate = assignedDate,
        startedDate = startedDate,
        completionDate = completionDate,
        createdDate = createdDate,
        steps = steps.map { step -> step.asUiModel() }
    )
}

/**
 * Every step gets the fixed read duration 2, whatever its status.
 */
private fun JourneysModel.StepsModel.asUiModel(): JourneyStepUiModel.Step {
    // Arguments are positional; the second is true only for COMPLETED steps.
    return JourneyStepUiModel.Step(
        title,
        status == JourneyStatus.COMPLETED,
        2,
        eid
    )
}
