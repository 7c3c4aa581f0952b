/*
 * Checks, under Robolectric, what MainActivity's groups and organization screens and its group
 * search show after signIn has set up the BackendServer, comparing tab titles and listed group
 * names with fixed lists or with the server's own groups. Each test opens a screen with open,
 * which clicks the screen's menu item and takes the TabbedGroupListFragment the NavHostFragment
 * then shows. pageNames selects one ViewPager page and reads its GroupsListFragment's adapter, and
 * every such read goes through await, which runs the main looper between short sleeps until a
 * value appears.
 */
package com.vallelix.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.vallelix.VallelixApplication
import com.vallelix.feature.search.SearchActivity
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import com.vallelix.ui.activities.MainActivity
import com.vallelix.ui.fragments.GroupsListFragment
import com.vallelix.ui.fragments.TabbedGroupListFragment
import kotlinx.coroutines.runBlocking
import nl.vallelix.pennconnect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher's groups and organization screens and the group search, on the replacement server. */
@RunWith(RobolectricTestRunner::class)
class GroupScreensTest {
    private lateinit var server: ServerState
    private val root get() = VallelixApplication.appComponent

    /**
     * The declared Unit type makes runBlocking's block end in Unit whatever getGroupTypes returns,
     * as JUnit needs a void method; it runs before each test, after the sign-in it depends on.
     */
    @Before
    fun startServer(): Unit = runBlocking {
        server = signIn()
        // what a sign-in stores besides the session: the network's group types
        root.getGroupTypesUseCase.getGroupTypes(server.networkEid)
    }

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun groupsScreenShowsMyBasicGroupsAndAllGroups() {
        val (activity, screen) = open(R.id.groupsScreen)

        assertEquals("Groups", activity.supportActionBar!!.title)
        assertEquals(View.VISIBLE, tabs(screen).visibility)
        assertEquals(listOf("My groups", "All groups"), tabNames(screen))
        assertEquals(listOf("Running club"), pageNames(screen, 0))
        // hidden is nullable: null counts as shown, so only groups marked hidden true drop out,
        // and the page is expected in alphabetical order.
        assertEquals(server.groups.filter { it.hidden != true }.map { it.name }.sorted(), pageNames(screen, 1))
    }

    @Test
    fun organizationScreenShowsMyBusinessUnitsAndDepartments() {
        val (activity, screen) = open(R.id.organizationScreen)

        assertEquals("Organization", activity.supportActionBar!!.title)
        assertEquals(listOf("My Business unit", "My Department"), tabNames(screen))
        assertEquals(listOf("North region"), pageNames(screen, 0))
        assertEquals(listOf("IT", "Sales North"), pageNames(screen, 1))
    }

    @Test
    fun externalUserGetsOneTabOfAllTheirGroups() {
        val network = root.dbHandler.getNetwork(server.networkEid)!!
        // The network is stored again without that one permission before the screen opens, so the
        // screen reads the reduced permissions; the !! fails the test if the network or its
        // permissions are not stored.
        root.dbHandler.addNetwork(network.copy(permissions = network.permissions!! - "access_network_groups"))

        val (_, screen) = open(R.id.groupsScreen)

        assertEquals(View.GONE, tabs(screen).visibility)
        assertEquals(1, screen.requireView().findViewById<ViewPager>(R.id.groups_view_pager).adapter!!.count)
        // The single page holds the user's groups from the other screens' tabs, sorted: Running
        // club from My groups, North region from the business unit, and IT and Sales North from
        // the department.
        assertEquals(listOf("IT", "North region", "Running club", "Sales North"), pageNames(screen, 0))
    }

    @Test
    fun searchActionFindsAGroupByName() {
        val (activity, _) = open(R.id.groupsScreen)

        shadowOf(activity).clickMenuItem(R.id.action_search)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)

        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        search.findViewById<EditText>(R.id.searchInput).setText("club")
        val results = search.findViewById<RecyclerView>(R.id.searchResults)
        // names stays null while no row has arrived, so await keeps polling until the results for
        // "club" are in the adapter.
        assertEquals(listOf("Book club", "Running club"), await { names(results) })
    }

    /**
     * Clicking the menu item whose id is the screen's navigates there; idle runs that navigation,
     * and the cast throws ClassCastException if the shown fragment is not a
     * TabbedGroupListFragment.
     */
    private fun open(screenId: Int): Pair<MainActivity, TabbedGroupListFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(screenId)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        return activity to host.childFragmentManager.primaryNavigationFragment as TabbedGroupListFragment
    }

    private fun tabs(screen: Fragment) = screen.requireView().findViewById<TabLayout>(R.id.groups_tab_layout)

    private fun tabNames(screen: Fragment) = tabs(screen).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    /** The names on one tab's page, once they have loaded. */
    private fun pageNames(screen: Fragment, position: Int): List<String> {
        screen.requireView().findViewById<ViewPager>(R.id.groups_view_pager).currentItem = position
        // Pages are matched to child fragments by their order in the fragment manager; getOrNull
        // and a null view keep await waiting until the selected page has been created.
        val page = await { screen.childFragmentManager.fragments.filterIsInstance<GroupsListFragment>().getOrNull(position)?.view }
        return await { names(page!!.findViewById(R.id.recyclerView)) }
    }

    /**
     * An empty list gives null, so await treats it as not loaded yet; a page that really has no
     * groups would end in the timeout.
     */
    private fun names(list: RecyclerView): List<String>? =
        (list.adapter as GroupsListFragment.GroupsAdapter).groups.map { it.name.orEmpty() }.takeIf { it.isNotEmpty() }

    /** Runs the main looper until the value is there (the server answers on another thread). */
    private fun <T> await(value: () -> T?): T {
        // await runs the looper before each check, so queued work is seen at once, and tests the
        // 5000 ms deadline only after a failed check, throwing IllegalStateException "timed out";
        // the 20 ms sleep gives the server's thread time to answer.
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
