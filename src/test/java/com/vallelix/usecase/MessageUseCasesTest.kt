/*
 * Exercises, under Robolectric, message use cases from the application component against the
 * BackendServer, plus pieces built directly: the message embed query, a language row adapter and a
 * files-list collector. The server-backed tests compare the server state with what dbHandler
 * stored locally, and the others check return values and bound views.
 */
package com.vallelix.usecase

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.VallelixApplication
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.controller.adapter.delegates.LanguageDelegateAdapter
import com.vallelix.dagger.AppComponent
import com.vallelix.feature.file.list.FilesListAction
import com.vallelix.feature.file.list.FilesListLoadMoreCollector
import com.vallelix.module.data.model.domain.ReminderModel
import com.vallelix.module.data.model.ui.LanguageUiModel
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.storage.repository.message.MessageRepository
import com.vallelix.ui.CommonDiffUtilCallback
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import nl.vallelix.pennconnect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message use cases and parts that no screen here calls, as their callers would. */
@RunWith(RobolectricTestRunner::class)
class MessageUseCasesTest {
    private lateinit var server: ServerState
    private lateinit var root: AppComponent
    private val network get() = server.networkEid

    @Before
    fun startServer() {
        server = signIn()
        root = VallelixApplication.appComponent
    }

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun editedPollIsStoredUnderTheNetworkAndItsGroup(): Unit = runBlocking {
        // The question and answers are set on their repositories under the poll's id first, since
        // execute receives only the network and that id.
        root.composePollRepository.setQuestion("poll-lunch", "Lunch or dinner after the run?")
        root.answersRepository.setAnswers("poll-lunch", listOf("Lunch", "Dinner", "Neither"))

        root.editPollUseCase.execute(network, "poll-lunch")

        assertEquals(listOf("Lunch", "Dinner", "Neither"), server.message("poll-lunch").answers)
        for (container in listOf("network-1", "grp-running")) {
            // The poll is expected under both the network and its group; single fails if a
            // container holds the poll zero or several times.
            val stored = root.dbHandler.getAllMessagesByContainer(container, false, false).single { it.eid == "poll-lunch" }
            assertEquals("Lunch or dinner after the run?", stored.title)
        }
    }

    @Test
    fun endedPollRefreshesOnlyAPollAlreadyStored(): Unit = runBlocking {
        root.endPollUseCase.execute("grp-running", "poll-lunch")
        assertEquals(true, server.message("poll-lunch").ended)
        // Ending a poll that is not stored locally changes only the server: nothing is added to
        // the local store.
        assertNull(root.dbHandler.getMessage("poll-lunch"))

        // The poll is stored from the server first, so this time a local copy exists and is
        // expected to take the ended status.
        root.dbHandler.addMessage(root.pollService.getPollCo(network, "poll-party"))
        root.endPollUseCase.execute(network, "poll-party")
        assertEquals("ended", root.dbHandler.getMessage("poll-party")!!.status)
    }

    @Test
    fun defaultEventRemindersAreWhatTheServerStored(): Unit = runBlocking {
        root.setDefaultEventReminderUseCase.execute(network, listOf(ReminderModel(60), ReminderModel(10), ReminderModel(60)))
        // The reminders 60, 10 and 60 are expected to arrive on the server as 10 and 60: the
        // duplicate dropped and the rest in ascending order.
        assertEquals(listOf(10, 60), server.eventReminders(server.activeUserEid))
    }

    @Test
    fun embedQueryOfAMessage() {
        val quick = MessageDetailEmbedProvider().getEmbed(40, MessageRepository.MessageEmbedFlag.QUICK)
        // The limit is keyed by the embedded relation and passed as the string "40"; embed lists
        // the relations comma-separated in alphabetical order.
        assertEquals("40", quick["limit[rsvpSortedAudience]"])
        assertEquals("attachments,author,likers,recipient,recipients,recentCommenters,rsvpSortedAudience", quick["embed"])
        assertFalse(MessageDetailEmbedProvider().setEmbed(HashMap(), 0, MessageRepository.MessageEmbedFlag.PARENT))
    }

    @Test
    fun languageRowsShowTheLabelAndCheckTheSelectedOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<String>()
        val adapter = DelegatableAdapter().apply {
            // The delegate's click callback records each tapped row's label, which the end of the
            // test reads.
            addDelegate(LanguageDelegateAdapter { picked += it.item.humanReadableLabel })
        }
        val rows = listOf(
            LanguageDelegateAdapter.LanguageWrapper(LanguageUiModel("English"), true),
            LanguageDelegateAdapter.LanguageWrapper(LanguageUiModel("Nederlands"), false)
        )
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // The list is put into the activity's content so it is attached and laid out, without
        // which findViewHolderForAdapterPosition finds no holders.
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        list.adapter = adapter
        // adapter.items is read before setItemsWithDiffs replaces it, so it serves as the old
        // list; the idle below then lets the update and layout run.
        adapter.setItemsWithDiffs(rows, CommonDiffUtilCallback(adapter.items, rows))
        shadowOf(Looper.getMainLooper()).idle()

        val (english, dutch) = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals("Nederlands", dutch.findViewById<TextView>(R.id.country_name).text)
        assertEquals(View.VISIBLE, english.findViewById<View>(R.id.country_preselected_checkmark).visibility)
        // Each wrapper's flag decides the checkmark: true for English shows it, and false for
        // Nederlands hides it while keeping its space.
        assertEquals(View.INVISIBLE, dutch.findViewById<View>(R.id.country_preselected_checkmark).visibility)
        assertEquals(View.GONE, dutch.findViewById<View>(R.id.country_flag).visibility)
        dutch.performClick()
        assertEquals(listOf("Nederlands"), picked)
    }

    @Test
    fun filesListCollectorPassesOnOnlyLoadMore(): Unit = runBlocking {
        val passed = mutableListOf<Any>()
        val collector = FilesListLoadMoreCollector(FlowCollector { passed += it })
        // The flow mixes LoadMore with a string and a null; only LoadMore is expected to reach the
        // downstream collector.
        flowOf(FilesListAction.LoadMore, "refresh", null).collect(collector)
        assertEquals(listOf<Any>(FilesListAction.LoadMore), passed)
    }
}
