/*
 * Parses a page of journeys, which the JSON nests under _embedded as a journeys list.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * One page of journeys.
 */
data class JourneysResponse(
    @SerializedName("_embedded")
    val embedded: Embedded,
) {
    data class Embedded(
        @SerializedName("journeys")
        val journeys: List<JourneyResponse>,
    )
}
