package com.vallelix.feature.journeys.list

import com.vallelix.module.data.model.domain.JourneyStatus

/**
 * Every action carries its status, from which the interactor derives the sort order.
 */
sealed class JourneyListAction {
    /** Shows the stored journeys with the status, as they change. */
    data class SubscribeToData(val status: JourneyStatus) : JourneyListAction()
    /** Fetches the journeys with the status from the first page on. */
    data class FetchJourneys(val status: JourneyStatus) : JourneyListAction()
    /** Fetches the page that starts at offset. */
    data class LoadMore(val status: JourneyStatus, val offset: Int) : JourneyListAction()
}
