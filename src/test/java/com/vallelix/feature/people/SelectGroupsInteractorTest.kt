/*
 * Calls the group picker's interactor directly, feeding it one action at a time and collecting
 * every result it emits until its flow completes. Each test signs in first, so the interactor
 * reads from the store and BackendServer. The expected lists show the order of results:
 * LoadingStarted, then a payload or LoadingFailed, then LoadingFinished or Error. The branches
 * covered are the root screen for internal and external users, two loads that fail, and the
 * has-more flag across two pages.
 */
package com.vallelix.feature.people

import com.vallelix.VallelixApplication
import com.vallelix.feature.people.filterslist.SelectGroupsAction
import com.vallelix.feature.people.filterslist.SelectGroupsResults
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The branches of the group picker's interactor that the picker rests on, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class SelectGroupsInteractorTest {

    /**
     * Read on each use, after signIn has run.
     */
    private val component get() = VallelixApplication.appComponent
    private val network get() = BackendServer.state.networkEid

    @Before
    fun startServer() {
        signIn()
    }

    @After
    fun stopServer() = BackendServer.stop()

    private fun results(action: SelectGroupsAction): List<SelectGroupsResults> = runBlocking {
        // toList returns once the processor's flow completes; withTimeout fails the test after ten
        // seconds if it never does.
        withTimeout(10_000) { component.selectGroupsInteractor.actionProcessor(flowOf(action)).toList() }
    }

    /**
     * Lazy, so the use case is called at first use inside a test, after signIn; JUnit builds a
     * fresh instance for each test, so each test fetches the types again.
     */
    private val groupTypes by lazy { runBlocking { component.getGroupTypesUseCase.getGroupTypes(network) } }

    @Test
    fun rootScreenOffersTheOrganizationToInternalAndTheReadableGroupsToExternalUsers() {
        // An internal user gets both organization flags on, the network's group types and no group
        // list.
        assertEquals(
            listOf(
                SelectGroupsResults.LoadingStarted,
                SelectGroupsResults.LoadRootScreen(true, true, groupTypes, null),
                SelectGroupsResults.LoadingFinished
            ),
            results(SelectGroupsAction.GetRootScreen(network))
        )

        val external = BackendServer.state.userResponse(BackendServer.state.activeUserEid).copy(external = true)
        // Marking the stored active user as external changes what the next root request returns.
        component.dbHandler.replaceUser(external, true)
        // Index 1 is the payload between LoadingStarted and LoadingFinished.
        val root = results(SelectGroupsAction.GetRootScreen(network))[1] as SelectGroupsResults.LoadRootScreen
        assertEquals(false to false, root.hasBusinessUnit to root.hasDepartment)
        assertEquals(listOf("IT", "North region", "Running club", "Sales North"), root.groups!!.map { it.name })
    }

    @Test
    fun unknownRootAndGroupTypesWithoutBrowsableChildrenFail() {
        // ALL_PEOPLE is not a collection the interactor can load; the failure is reported first,
        // then an Error carrying an IllegalArgumentException.
        val unknownRoot = results(SelectGroupsAction.LoadGroups(network, "ALL_PEOPLE", 0))
        assertEquals(listOf(SelectGroupsResults.LoadingStarted, SelectGroupsResults.LoadingFailed), unknownRoot.take(2))
        assertTrue((unknownRoot[2] as SelectGroupsResults.Error).throwable is IllegalArgumentException)

        // the departments are stored by loading their root; a department has no browsable children
        results(SelectGroupsAction.LoadGroups(network, "GLOBAL_DEPARTMENT", 0))
        val department = results(SelectGroupsAction.LoadGroups(network, "dep-it", 0))
        assertEquals(listOf(SelectGroupsResults.LoadingStarted, SelectGroupsResults.LoadingFailed), department.take(2))
        assertEquals(
            "Unsupported collection type DEPARTMENT",
            (department[2] as SelectGroupsResults.Error).throwable.message
        )
    }

    @Test
    fun pagingStopsWhenThereAreNoMoreGroups() {
        // 20 more business units than the seed's two make a second page
        val groups = BackendServer.state.groups
        // Each added unit gets its own eid and name, so together with the two seed units there are
        // 22 business units.
        repeat(20) { groups += ServerState.Group("bu-$it", "Region $it", GroupType.BUSINESS_UNIT, null, null, null, null) }

        assertEquals(
            listOf(SelectGroupsResults.LoadingStarted, SelectGroupsResults.HasMore(true), SelectGroupsResults.LoadingFinished),
            results(SelectGroupsAction.LoadGroups(network, "BUSINESS_UNIT", 0))
        )
        // From offset 20, only the last two of the 22 business units remain, and the flag turns
        // off.
        assertEquals(
            listOf(SelectGroupsResults.LoadingStarted, SelectGroupsResults.HasMore(false), SelectGroupsResults.LoadingFinished),
            results(SelectGroupsAction.LoadGroups(network, "BUSINESS_UNIT", 20))
        )
    }
}
