/*
 * Runs the task and reaction use cases from the application component against the BackendServer
 * after signIn, and stops the server after each test. Each test checks both sides: the server
 * state and the local copy in taskRepository or dbHandler. Two tests cover server refusals, which
 * surface as retrofit's HttpException with its status code, and expect the local copy to end as it
 * was before the call.
 */
package com.vallelix.usecase

import com.gojuno.koptional.Some
import com.vallelix.VallelixApplication
import com.vallelix.dagger.AppComponent
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The task and reaction use cases, as the injection root joins them, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ServerUseCasesTest {
    private lateinit var server: ServerState
    private lateinit var root: AppComponent
    private val network get() = server.networkEid

    @Before
    fun startServer() {
        server = signIn()
        root = VallelixApplication.appComponent
    }

    @After
    fun stopServer() {
        BackendServer.stop()
    }

    @Test
    fun fetchedTaskIsHeldByTaskRepository(): Unit = runBlocking {
        root.fetchAndStoreTaskUseCase.execute(network, "task-extinguishers")

        // first() takes the repository's first emission; the cast to Some throws
        // ClassCastException if the task was not stored.
        val task = (root.taskRepository.observeSingle(network, "task-extinguishers").first() as Some).value
        assertEquals("Check the fire extinguishers", task.title)
        assertEquals(listOf("ld-north-sales"), task.recipients.map { it.eid })
        assertEquals(listOf("Safety"), task.tags.map { it.name })
    }

    @Test
    fun refusedDeleteRestoresTheTaskLocally(): Unit = runBlocking {
        root.fetchAndStoreTaskUseCase.execute(network, "task-survey")

        // the task is Bram's: the server refuses Anna's delete
        try {
            root.deleteTaskUseCase.execute(network, "task-survey")
            fail("the server deleted another user's task")
        } catch (e: HttpException) {
            // The use case rethrows the server's 403, and the task is expected to stay both in the
            // local store and on the server.
            assertEquals(403, e.code())
        }
        assertTrue(root.taskRepository.observeSingle(network, "task-survey").first() is Some)
        assertTrue(server.messages.any { it.eid == "task-survey" })
    }

    @Test
    fun reactionChangesTheCountsOnTheServerAndInTheStore(): Unit = runBlocking {
        storeComments()

        root.reactMessageUseCase.execute(network, "comment-1", true, ReactableModel.ReactionType.LOVE)

        // The comments start with two likes, one of them the user's, as
        // failedReactionIsReversedLocally shows; switching that like to LOVE leaves like 1 and
        // love 1, so the total stays 2.
        assertEquals(mapOf("love" to 1, "like" to 1), server.reactionCounts("comment-1"))
        val stored = root.dbHandler.getMessage("comment-1")!!
        assertEquals(2, stored.numReactions)
        // The stats are compared as a set, so their order does not matter.
        assertEquals(setOf(stat(1, "like"), stat(1, "love")), stored.reactionStats!!.toSet())
        assertEquals(MessageResponse.ReactionType.LOVE, stored.endUserMetadata!!.reactionType)
    }

    @Test
    fun failedReactionIsReversedLocally(): Unit = runBlocking {
        storeComments()
        // another user deletes the comment on the server; the stored copy is stale
        server.removeMessage("comment-1")

        try {
            root.reactMessageUseCase.execute(network, "comment-1", false, ReactableModel.ReactionType.LIKE)
            fail("the server took the reaction of a deleted comment")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
        val stored = root.dbHandler.getMessage("comment-1")!!
        // After the 404 the local copy is expected back at its state before the call: two likes,
        // one of them the user's LIKE, while the server no longer has the comment.
        assertEquals(2, stored.numReactions)
        assertEquals(listOf(stat(2, "like")), stored.reactionStats)
        assertTrue(stored.endUserMetadata!!.hasReacted)
        assertEquals(MessageResponse.ReactionType.LIKE, stored.endUserMetadata!!.reactionType)
        assertFalse(server.messages.any { it.eid == "comment-1" })
    }

    /**
     * Fetches the comments of "news-welcome" with the arguments 0 and 20 and saves them under that
     * message id, so dbHandler.getMessage can find "comment-1".
     */
    private suspend fun storeComments() =
        root.dbHandler.saveComments(root.vallelixServiceCo.getComments(network, "news-welcome", 0, 20), "news-welcome")

    /**
     * Looks up a ReactionType by its value string; first throws NoSuchElementException when no
     * value matches.
     */
    private fun stat(total: Int, type: String) =
        MessageResponse.ReactionStat(total, MessageResponse.ReactionType.values().first { it.value == type })
}
