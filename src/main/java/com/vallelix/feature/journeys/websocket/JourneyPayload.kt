package com.vallelix.feature.journeys.websocket

import com.google.gson.annotations.SerializedName

/**
 * A journeys event that the server pushes on the account's "journeys:<accountId>" channel.
 */
data class JourneyPayload(
    @SerializedName("event")
    val event: Event,
    @SerializedName("journey_eid")
    val journeyEid: String?,
) {
    /**
     * A name with no constant here is not matched, and Gson leaves event null for it.
     */
    enum class Event {
        /** A journey's progress changed. */
        @SerializedName("journey_updated")
        UPDATED,
    }
}
