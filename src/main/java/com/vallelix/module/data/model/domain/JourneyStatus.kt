/*
 * The two states of a journey; DBHandler.getJourneys filters on them.
 */
package com.vallelix.module.data.model.domain

enum class JourneyStatus {
    TO_COMPLETE,
    COMPLETED
}
