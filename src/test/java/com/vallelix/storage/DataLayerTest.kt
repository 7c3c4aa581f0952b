/*
 * Tests the task and journey repositories and DBHandler on a real SQLite store under Robolectric,
 * with no server. One DBUpdateTrigger is handed to the handler and to each repository. observing
 * collects a repository flow on an IO coroutine into a channel while the test writes, and next()
 * takes the following emission. The checks cover re-emission after writes, soft delete and undo,
 * storing a message twice, and a journey's isNew flag going from true to false.
 */
package com.vallelix.storage

import com.vallelix.api.webservice.JourneyService
import com.vallelix.module.data.model.api.response.CustomPageResponse
import com.vallelix.module.data.model.api.response.JourneyResponse
import com.vallelix.module.data.model.api.response.JourneysResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.storage.repository.task.TaskRepository
import com.vallelix.storage.repository.task.TaskRepository.TasksCollectionType
import com.vallelix.storage.repository.task.TaskSortAndFilterRepository.TaskSortAndFilterCriteria
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

/** The repositories on the SQLite store. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val trigger = DBUpdateTrigger()
    /**
     * Built for each test instance, since JUnit creates one per test, and closed in closeDatabase.
     */
    private val db = DBHandler(RuntimeEnvironment.getApplication(), trigger)
    /**
     * Shares the trigger instance with the handler, and the observe tests read the writes made
     * through the repository back from its flow.
     */
    private val tasks = TaskRepository(db, trigger, Dispatchers.IO)

    @After
    fun closeDatabase() = db.close()

    @Test
    fun taskPageIsStoredAndObserveAllReEmitsAfterAWrite() = observing(tasks.observeAll("n1", TaskSortAndFilterCriteria())) { next ->
        assertEquals(TaskRepository.TaskCollections(emptyList(), emptyList()), next())
        tasks.saveMultiple("n1", listOf(task("t1"), task("t2")), TasksCollectionType.MY_TASKS)
        assertEquals(listOf("t1", "t2"), next().myTasks.map { it.eid })

        // Adding to the other collection re-emits with both lists, the first one unchanged.
        tasks.addMultiple("n1", listOf(task("t3")), TasksCollectionType.OTHER_TASKS)
        val afterWrite = next()
        assertEquals(listOf("t1", "t2"), afterWrite.myTasks.map { it.eid })
        assertEquals(listOf("Task t3"), afterWrite.otherTasks.map { it.title })
    }

    @Test
    fun softDeletedTaskIsLeftOutAndComesBackWhenRestored() = observing(tasks.observeAll("n1", TaskSortAndFilterCriteria())) { next ->
        tasks.saveMultiple("n1", listOf(task("t1"), task("t2")), TasksCollectionType.MY_TASKS)
        // Emissions are drained until both saved tasks show, so the next value read is the one
        // after the delete.
        while (next().myTasks.size < 2) Unit

        // A soft delete: undoDelete below brings the same task back in its old place.
        tasks.deleteSingle("t1")
        assertEquals(listOf("t2"), next().myTasks.map { it.eid })
        tasks.undoDelete("t1")
        assertEquals(listOf("t1", "t2"), next().myTasks.map { it.eid })
    }

    @Test
    fun messageStoredAgainUnderItsContainerKeepsItsNetwork() {
        val event = MessageResponse(eid = "e1", messageType = "event", title = "Outing", createdAt = ZonedDateTime.now(), startDate = ZonedDateTime.now().plusDays(1))
        db.saveMessages(listOf(event), "n1")
        // Stored again under the same eid with a new title: one event remains, with the new title,
        // still under network n1.
        db.addMessage(event.copy(title = "Team outing"), "n1")
        // startDate is a day ahead, so the event counts as a future one; null is passed as the
        // second argument.
        assertEquals(listOf("Team outing"), db.getFutureEvents("n1", null).map { it.title })
    }

    @Test
    fun observeJourneyReEmitsAfterSaveJourney() {
        val journeys = JourneysRepository(db, trigger, FakeJourneyService(journey("j1")), Dispatchers.IO)
        observing(journeys.observeJourney("n1", "j1")) { next ->
            assertEquals(null, next())
            // The fetch goes to the fake service and stores the journey it returns, whose progress
            // status is new.
            journeys.fetchJourneyDetails("n1", "j1")
            assertEquals(true, next()?.isNew)
            // Marking it viewed goes through the fake's success response and re-emits with isNew
            // false.
            journeys.markJourneyAsViewed("n1", "j1")
            assertEquals(false, next()?.isNew)
        }
    }

    /** Collects the flow while block runs; next() waits for its following value. */
    private fun <T> observing(flow: Flow<T>, block: suspend (next: suspend () -> T) -> Unit) = runBlocking {
        // Unlimited capacity, so the collector never waits on the test to take a value.
        val values = Channel<T>(Channel.UNLIMITED)
        val job = launch(Dispatchers.IO) { flow.collect { values.send(it) } }
        // Each next() waits at most five seconds; a missing emission fails with a timeout.
        block { withTimeout(5_000) { values.receive() } }
        // The collector is cancelled so runBlocking can return; if the flow never completes it
        // would otherwise keep waiting.
        job.cancel()
    }

    private fun task(eid: String) = MessageResponse(eid = eid, messageType = "task", title = "Task $eid", createdAt = ZonedDateTime.now())

    private fun journey(eid: String) = ZonedDateTime.now().let { now ->
        JourneyResponse(
            eid, "Welcome", "#ffffff", now,
            JourneyResponse.Meta(JourneyResponse.Progress("new", now, null, null, 0, 1)),
            listOf(JourneyResponse.Step("s1", "First day", "new"))
        )
    }

    /**
     * Only the two calls the journey test makes return data; any other call throws through error.
     */
    private class FakeJourneyService(private val journey: JourneyResponse) : JourneyService {
        override suspend fun getJourneyDetails(networkEid: String, journeyEid: String) = journey
        override suspend fun markJourneyAsViewed(networkEid: String, journeyEid: String): Response<Unit> = Response.success(Unit)
        override suspend fun getJourneys(networkEid: String, limit: Int, offset: Int, status: String?, order: String): JourneysResponse = error("unused")
        override suspend fun markStepAsDone(networkEid: String, journeyEid: String, stepEid: String): JourneyResponse = error("unused")
        override suspend fun getJourneyPage(networkEid: String, journeyEid: String, pageEid: String): CustomPageResponse = error("unused")
    }
}
