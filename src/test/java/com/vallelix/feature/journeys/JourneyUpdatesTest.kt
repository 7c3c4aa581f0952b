/*
 * Signs in before each test and stops the server after. The test connects the journey-updates use
 * case and waits until the server's emitter reports the account's "journeys:<accountId>" channel
 * as joined. It then subscribes to UPDATED events, marks a step done through the repository, and
 * expects the matching payload within 10 s. Finally it disconnects and waits for the channel to be
 * left.
 */
package com.vallelix.feature.journeys

import com.vallelix.VallelixApplication
import com.vallelix.feature.journeys.websocket.JourneyPayload
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server's journey events for the account, over the emitter socket. */
@RunWith(RobolectricTestRunner::class)
class JourneyUpdatesTest {
    private val root get() = VallelixApplication.appComponent
    private lateinit var server: ServerState

    @Before
    fun startServer() {
        server = signIn()
    }

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun aStepDoneOnTheServerIsDeliveredToTheAccountsListenerUntilItDisconnects() = runBlocking {
        val accountId = server.activeUser.accountId
        val channel = "journeys:$accountId"
        val updates = root.listenForJourneyUpdatesUseCase

        updates.connect()
        waitUntil { server.emitter.isJoined(channel) }
        // UNDISPATCHED runs the coroutine on this thread until its first suspension, so observe is
        // already collecting before markStepDone runs on the next line.
        val update = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            updates.observe(accountId, JourneyPayload.Event.UPDATED).first()
        }
        root.journeysRepository.markStepDone(server.networkEid, "journey-welcome", "step-buddy")
        // The expected payload carries the journey's eid, not the step's.
        assertEquals(JourneyPayload(JourneyPayload.Event.UPDATED, "journey-welcome"), withTimeout(10_000) { update.await() })

        updates.disconnect()
        waitUntil { !server.emitter.isJoined(channel) }
    }

    /**
     * Unlike the shared wait helpers, this one only sleeps and never idles the main looper; the
     * conditions here read the server's emitter state.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(10)
        }
    }
}
