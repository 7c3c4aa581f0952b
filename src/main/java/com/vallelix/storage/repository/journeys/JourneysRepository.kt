/*
 * Keeps a local database of journeys in step with a remote journey service and exposes it as
 * flows. The fetch and mutate methods call the service on the IO dispatcher and write the results
 * through dbHandler. The observe methods re-read the database each time the Journeys update
 * trigger emits, so callers see fresh data only after a write has happened. Paging runs in one
 * order: an offset of zero clears stored journeys, and later pages are appended.
 */
package com.vallelix.storage.repository.journeys

import androidx.annotation.VisibleForTesting
import com.vallelix.api.webservice.JourneyService
import com.vallelix.dagger.IoDispatcher
import com.vallelix.feature.journeys.asModel
import com.vallelix.module.data.model.api.response.CustomPageResponse
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.JourneysModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.DBUpdateTriggerIndex
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class JourneysRepository(
        @VisibleForTesting internal val dbHandler: IDBHandler,
        private val dbUpdateTrigger: DBUpdateTrigger,
        private val journeyService: JourneyService,
        @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Each Journeys trigger emission re-runs the query; distinctUntilChanged drops results equal
     * to the previous list, and flowOn moves the database reads onto ioDispatcher.
     */
    fun observeJourneys(networkEid: String, status: JourneyStatus?, order: Order): Flow<List<JourneysModel>> {
        return dbUpdateTrigger.observeCo(DBUpdateTriggerIndex.Journeys)
                .map { dbHandler.getJourneys(networkEid, status, order) }
                .distinctUntilChanged()
                .flowOn(ioDispatcher)
    }

    suspend fun fetchJourneys(
            networkEid: String,
            offset: Int,
            status: JourneyStatus?,
            order: Order,
            limit: Int = PAGE_LIMIT
    ): Boolean {
        return withContext(ioDispatcher) {
            val response = journeyService.getJourneys(
                    networkEid = networkEid,
                    limit = limit,
                    offset = offset,
                    status = status?.toApiFilterString(),
                    order = order.string
            )

            // The first page replaces whatever was stored, so journeys from an earlier listing do
            // not linger once pages are reloaded from the start.
            if (offset == 0) {
                dbHandler.deleteJourneys()
            }

            // For example, with the default limit of 10, a response of 10 journeys returns true,
            // while 7 returns false.
            val journeys = response.embedded.journeys.map { it.asModel() }
            dbHandler.saveJourneys(networkEid, journeys)

            // A full page means there may be more to load
            journeys.count() >= limit
        }
    }

    /**
     * Stores the detailed journey under the network and returns nothing; observers pick it up
     * through the trigger.
     */
    suspend fun fetchJourneyDetails(networkEid: String, journeyEid: String) = withContext(ioDispatcher) {
        val response = journeyService.getJourneyDetails(networkEid, journeyEid)
        dbHandler.saveJourney(networkEid, response.asModel())
    }

    fun observeJourney(networkEid: String, journeyEid: String): Flow<JourneysModel?> {
        return dbUpdateTrigger.observeCo(DBUpdateTriggerIndex.Journeys)
                .map { dbHandler.getJourney(networkEid, journeyEid) }
                .distinctUntilChanged()
                .flowOn(ioDispatcher)
    }

    /**
     * Saves the journey returned by the server, so the stored copy reflects every step change, and
     * returns true only if that step completed the journey.
     */
    suspend fun markStepDone(networkEid: String, journeyEid: String, stepEid: String): Boolean {
        return withContext(ioDispatcher) {
            val updatedJourney = journeyService.markStepAsDone(networkEid, journeyEid, stepEid).asModel()
            dbHandler.saveJourney(networkEid, updatedJourney)
            updatedJourney.status == JourneyStatus.COMPLETED
        }
    }

    suspend fun markJourneyAsViewed(networkEid: String, journeyEid: String) {
        return withContext(ioDispatcher) {
            val response = journeyService.markJourneyAsViewed(networkEid, journeyEid)

            // The local isNew flag is cleared only after the server reports success; otherwise the
            // stored journey is left as it was.
            if (response.isSuccessful) {
                val journey = dbHandler.getJourney(networkEid, journeyEid)
                dbHandler.saveJourney(networkEid, journey.copy(isNew = false))
            }
        }
    }

    /**
     * Passes the service response straight through without touching the database.
     */
    suspend fun getJourneyPage(networkEid: String, journeyEid: String, pageEid: String): CustomPageResponse {
        return journeyService.getJourneyPage(networkEid, journeyEid, pageEid)
    }

    private fun JourneyStatus.toApiFilterString(): String {
        return when (this) {
            // TO_COMPLETE covers two server states, sent as one comma-separated filter value.
            JourneyStatus.TO_COMPLETE -> "new,started"
            JourneyStatus.COMPLETED -> "completed"
        }
    }

    /**
     * The string value is what is sent as the API order parameter.
     */
    enum class Order(val string: String) {
        ASCENDING("asc"), DESCENDING("desc")
    }

    companion object {
        private const val PAGE_LIMIT = 10
    }
}
