/*
 * Every test signs in against the replacement server first, and its data sets the titles, eids and
 * step counts that the assertions use. Screens are built with Robolectric, as MainActivity or as
 * JourneyDetailActivity from its own intent, and idleFramesUntil runs frames until the views show
 * the expected state. The server's journeys and the app's local store are read directly to check
 * what an action changed. One test builds its own interactor and repository around a delaying
 * service to check two overlapping step marks.
 */
package com.vallelix.feature.journeys

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.JsonObject
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.JourneyService
import com.vallelix.feature.journeys.detail.JourneyDetailAction.MarkStepDone
import com.vallelix.feature.journeys.detail.JourneyDetailActivity
import com.vallelix.feature.journeys.detail.JourneyDetailInteractor
import com.vallelix.feature.journeys.detail.JourneyDetailResult.JourneyHasCompleted
import com.vallelix.feature.journeys.detail.pager.JourneyPagerFragment
import com.vallelix.idleFramesUntil
import com.vallelix.module.data.model.api.response.JourneyResponse
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.ui.activities.MainActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nl.vallelix.pennconnect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The journeys screens, from the launcher on, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class JourneysTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ServerState

    @Before
    fun startServer() {
        server = signIn()
    }

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun listShowsEnrolledJourneysByStatusInTheirOrderAndATapOpensTheJourney() {
        // a second completed journey, so that the completed order shows
        journey("journey-safety").steps.forEach { it.done = true }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.journeysScreen)
        // The list belongs to the screen that the menu item navigates to, so it only exists after
        // a few frames.
        idleFramesUntil { activity.findViewById<RecyclerView>(R.id.listJourneys) != null }
        val list = activity.findViewById<RecyclerView>(R.id.listJourneys)

        // to complete: oldest enrolment first
        idleFramesUntil { cardTitles(list) == listOf("Welcome to the team") }
        assertEquals("Journeys", activity.findViewById<MaterialToolbar>(R.id.toolbar).title)

        // completed: newest enrolment first
        activity.findViewById<ViewGroup>(R.id.filterView).getChildAt(1).performClick()
        idleFramesUntil { cardTitles(list) == listOf("Safety basics", "Our values") }

        // Position 1 of the completed list is "Our values", so the started intent carries
        // journey-values.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(JourneyDetailActivity::class.java.name, started.component!!.className)
        assertEquals("journey-values", started.getStringExtra("journeyEid"))
    }

    @Test
    fun detailShowsTheStepsWithDoneMarkedMarksANewJourneyViewedAndCloses() {
        val safety = openJourney("journey-safety")
        idleFramesUntil { stepTitles(safety) == listOf("Know the emergency exits", "Find the first aid kits") }
        assertEquals("Safety basics", safety.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title)
        // The colour is read from the list's grandparent background, which must be a
        // ColorDrawable; the ARGB literal is a Long and is converted with toInt to compare with
        // the Int colour.
        assertEquals(0xFFC62828.toInt(), (safety.findViewById<View>(R.id.listJourneySteps).parent.parent as View).background.let { (it as ColorDrawable).color })
        val steps = safety.findViewById<RecyclerView>(R.id.listJourneySteps)
        // journey-safety's first step is done and its second is not, so positions 0 and 1 give one
        // label of each kind.
        val (done, toDo) = (0..1).map { steps.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.labelReadStatus) }
        // Index 2 is the end drawable in relative terms or the right drawable in absolute terms;
        // either one is accepted.
        assertNotNull(done.compoundDrawablesRelative[2] ?: done.compoundDrawables[2])
        assertEquals(app.getColor(R.color.green_lighter), done.currentTextColor)
        assertNull(toDo.compoundDrawables[2])
        assertEquals(app.getColor(R.color.text), toDo.currentTextColor)
        // the steps end with the footer
        assertEquals(3, steps.adapter!!.itemCount)

        val welcome = openJourney("journey-welcome")
        idleFramesUntil { stepTitles(welcome).size == 3 }
        // Opening a journey is expected to mark it viewed on the server and clear isNew in the
        // local store, and the two may land in different frames.
        idleFramesUntil { journey("journey-welcome").viewed == true && storedJourney("journey-welcome")?.isNew == false }

        // Runs the close action through the toolbar menu, as a tap would.
        welcome.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionClose, 0)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun detailErrorsShowTheErrorViewWhichRetriesUnlessTheJourneyIsOutOfReach() {
        val gone = openJourney("journey-gone")
        val goneError = gone.findViewById<View>(R.id.containerError)
        // journey-gone gives the access error, with no retry text and a container that cannot be
        // clicked.
        idleFramesUntil { goneError.isShown }
        assertEquals(app.getString(R.string.JOURNEYS_ACCESS_ERROR), gone.findViewById<TextView>(R.id.textError).text)
        assertFalse(gone.findViewById<View>(R.id.textRefresh).isShown)
        assertFalse(goneError.isClickable)

        // With the server down the load fails with the general error, which does offer a retry.
        BackendServer.stop()
        val down = openJourney("journey-safety")
        val error = down.findViewById<View>(R.id.containerError)
        idleFramesUntil { error.isShown }
        assertEquals(app.getString(R.string.JOURNEYS_ERROR), down.findViewById<TextView>(R.id.textError).text)
        assertTrue(down.findViewById<View>(R.id.textRefresh).isShown)

        BackendServer.start(app)
        // Once the server is back, a tap on the error container retries and loads the two steps.
        error.performClick()
        idleFramesUntil { stepTitles(down).size == 2 }
        assertFalse(error.isShown)
    }

    @Test
    fun pagerOpensAtTheTappedStepAndMarkAsDoneMarksItOnTheServerAndInTheStepsList() {
        val activity = openJourney("journey-welcome")
        idleFramesUntil { stepTitles(activity).size == 3 }
        tapStep(activity, 1)

        val pager = activity.findViewById<ViewPager2>(R.id.viewPagerJourneyPage)
        idleFramesUntil { pager.currentItem == 1 && visibleTexts(pager).contains("Your laptop") }
        // The page indicator counts from one, so pager index 1 of 3 reads "2 of 3".
        assertEquals("2 of 3", visibleTexts(activity.findViewById(R.id.pageIndicator)).single())
        val markDone = activity.findViewById<View>(R.id.buttonMarkDone)
        assertTrue(markDone.isShown)

        activity.findViewById<View>(R.id.buttonNext).performClick()
        idleFramesUntil { visibleTexts(pager).contains("The handbook") }
        activity.findViewById<View>(R.id.buttonPrevious).performClick()
        idleFramesUntil { pager.currentItem == 1 && visibleTexts(pager).contains("Your laptop") }

        markDone.performClick()
        // the pager only observes the store: the step shows as read once the store has it
        idleFramesUntil { activity.findViewById<View>(R.id.labelRead).isShown }
        assertFalse(markDone.isShown)
        // On the server only the tapped step, index 1, is done.
        assertEquals(listOf(false, true, false), journey("journey-welcome").steps.map { it.done == true })
        // Marking a step that is not the last keeps the pager open.
        assertEquals(R.id.journeyPagerScreen, navController(activity).currentDestination!!.id)

        navController(activity).popBackStack()
        idleFramesUntil { stepsDone(activity) == listOf(false, true, false) }
    }

    @Test
    fun markingTheLastStepDoneCompletesTheJourneyAndClosesThePager() {
        val activity = openJourney("journey-safety")
        idleFramesUntil { stepTitles(activity).size == 2 }
        // Step 1 is journey-safety's only undone step, so marking it completes the journey.
        tapStep(activity, 1)
        val markDone = activity.findViewById<View>(R.id.buttonMarkDone)
        idleFramesUntil { markDone.isShown }

        markDone.performClick()
        // Completing the journey is expected to navigate back to the steps screen on its own.
        idleFramesUntil { navController(activity).currentDestination!!.id == R.id.journeyStepsScreen }
        assertNotNull(journey("journey-safety").completedAt)
        idleFramesUntil { stepsDone(activity) == listOf(true, true) }
    }

    @Test
    fun aStepMarkedDoneWhileAnotherIsOnItsWayBothReachTheServer() = runBlocking {
        val root = VallelixApplication.appComponent
        val firstSent = CompletableDeferred<Unit>()
        // Delegation forwards every other service call unchanged; only markStepAsDone is wrapped.
        val service = object : JourneyService by root.journeyService {
            override suspend fun markStepAsDone(networkEid: String, journeyEid: String, stepEid: String): JourneyResponse {
                // For step-buddy the wrapper signals that the request has started, then holds it
                // for 500 ms, so the second mark is sent while the first is still pending.
                if (stepEid == "step-buddy") {
                    firstSent.complete(Unit)
                    delay(500)
                }
                return root.journeyService.markStepAsDone(networkEid, journeyEid, stepEid)
            }
        }
        val interactor = JourneyDetailInteractor(JourneysRepository(root.dbHandler, root.dbUpdateTrigger, service, Dispatchers.IO), root.sharedStorageUtils)
        val actions = flow {
            emit(MarkStepDone("journey-welcome", "step-buddy"))
            // The second action is emitted only after the first request has reached the service.
            firstSent.await()
            emit(MarkStepDone("journey-welcome", "step-laptop"))
        }
        // Collection ends after two JourneyHasCompleted results, one for each mark; if they do not
        // arrive within 5 s, the test fails.
        withTimeout(5_000) { interactor.actionProcessor(actions).filterIsInstance<JourneyHasCompleted>().take(2).toList() }
        // Both marked steps, buddy (index 0) and laptop (index 1), must be done on the server.
        assertEquals(listOf(true, true, false), journey("journey-welcome").steps.map { it.done == true })
    }

    @Test
    fun aPageErrorShowsOnlyWhileItsPageIsTheCurrentOne() {
        // the laptop page comes back unreadable
        journey("journey-welcome").steps[1].page.add("title", JsonObject())
        val activity = openJourney("journey-welcome")
        idleFramesUntil { stepTitles(activity).size == 3 }
        tapStep(activity, 0)

        val pager = activity.findViewById<ViewPager2>(R.id.viewPagerJourneyPage)
        val warning = activity.findViewById<View>(R.id.labelMarkAsDoneWarning)
        val markDone = activity.findViewById<View>(R.id.buttonMarkDone)
        idleFramesUntil { visibleTexts(pager).contains("Your buddy") }
        // The first page reads fine, so no warning is shown there.
        assertFalse(warning.isShown)

        activity.findViewById<View>(R.id.buttonNext).performClick()
        idleFramesUntil { warning.isShown }
        assertFalse(markDone.isShown)
        // On the broken page the pager shows the page-unavailable text, and the mark-done button
        // is hidden.
        assertTrue(visibleTexts(pager).contains(app.getString(R.string.JOURNEYS_PAGE_UNAVAILABLE_ERROR)))

        activity.findViewById<View>(R.id.buttonPrevious).performClick()
        // Going back to the readable page hides the warning and shows the button again.
        idleFramesUntil { pager.currentItem == 0 && markDone.isShown }
        assertFalse(warning.isShown)
    }

    private fun openJourney(eid: String): AppCompatActivity =
        Robolectric.buildActivity(JourneyDetailActivity::class.java, JourneyDetailActivity.getIntent(app, eid)).setup().get()

    private fun tapStep(activity: AppCompatActivity, position: Int) {
        activity.findViewById<RecyclerView>(R.id.listJourneySteps).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The tap is complete only when both the destination and the primary fragment are the
        // pager, since the fragment is attached after the destination changes.
        idleFramesUntil { navController(activity).currentDestination!!.id == R.id.journeyPagerScreen && currentFragment(activity) is JourneyPagerFragment }
    }

    private fun navController(activity: AppCompatActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentContainer) as NavHostFragment).navController

    private fun currentFragment(activity: AppCompatActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentContainer) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Reads the replacement server's own journey object, which tests change directly; first throws
     * if no journey has that eid.
     */
    private fun journey(eid: String) = server.journeys.first { it.eid == eid }

    /**
     * Reads the journey from the app's local store rather than from the server.
     */
    private fun storedJourney(eid: String) = VallelixApplication.appComponent.dbHandler.getJourney(server.networkEid, eid)

    private fun cardTitles(list: RecyclerView) = holders(list).map { it.findViewById<TextView>(R.id.textTitle).text.toString() }

    private fun stepTitles(activity: AppCompatActivity) = activity.findViewById<RecyclerView>(R.id.listJourneySteps)
        ?.let { holders(it) }.orEmpty().mapNotNull { it.findViewById<TextView>(R.id.textTitle)?.text?.toString() }

    private fun stepsDone(activity: AppCompatActivity) = activity.findViewById<RecyclerView>(R.id.listJourneySteps)
        ?.let { holders(it) }.orEmpty().mapNotNull { it.findViewById<TextView>(R.id.labelReadStatus) }
        .map { it.currentTextColor == app.getColor(R.color.green_lighter) }

    /** The views of the list's items, in adapter order. */
    private fun holders(list: RecyclerView): List<View> =
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }

    private fun visibleTexts(view: View): List<String> = when {
        // isShown also requires every ancestor to be visible, so text on hidden pages or
        // containers is left out.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
