package com.vallelix.ui.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.vallelix.VallelixApplication
import com.vallelix.ui.fragments.tasks.CreateTaskFragmentArgs
import com.vallelix.ui.fragments.tasks.TaskOperation
import com.vallelix.ui.view.FabState
import com.vallelix.viewmodel.BridgeViewModel
import com.vallelix.viewmodel.FragmentBridgeViewModel
import dagger.android.AndroidInjection
import javax.inject.Inject
import nl.vallelix.pennconnect.R

/**
 * The launcher and main host: the app bar and the navigation host of the main destinations. Each
 * destination's fragment configures the app bar, the floating action button and the tab bar
 * through the FragmentBridgeViewModel, which also takes the button taps, key ups and back presses
 * to the fragments.
 */
class MainActivity : AppCompatActivity(), BridgeViewModel<FragmentBridgeViewModel>, ReactNativeActivity {

    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    private lateinit var fragmentBridgeViewModel: FragmentBridgeViewModel
    private lateinit var navHostFragment: NavHostFragment
    private val navController: NavController get() = navHostFragment.navController
    private lateinit var toolbar: MaterialToolbar
    private lateinit var fab: FloatingActionButton
    private lateinit var tabBar: View

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so viewModelsFactory is set before the
        // ViewModelProvider below reads it; reading a lateinit before it is set throws.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar = findViewById(R.id.toolbar)
        fab = findViewById(R.id.fab)
        tabBar = findViewById(R.id.tabBar)
        setSupportActionBar(toolbar)

        // navController reads navHostFragment, so the host fragment must be found before the graph
        // is set.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navController.setGraph(R.navigation.main)
        fragmentBridgeViewModel = ViewModelProvider(this, viewModelsFactory)[FragmentBridgeViewModel::class.java]

        // Fragments may push a configuration at any time. Only the current destination's is
        // applied, so a screen that is leaving cannot restyle the bar.
        fragmentBridgeViewModel.observeActivityConfigurationUpdates(this) { (destinationId, configuration) ->
            if (destinationId == navController.currentDestination?.id) apply(configuration)
        }
        // On each navigation the new destination's stored configuration, if any, is applied at
        // once. The menu is rebuilt so the search item follows the destination.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            fragmentBridgeViewModel.getActivityConfiguration(destination.id)?.let(::apply)
            invalidateOptionsMenu()
        }
    }

    /** Every destination needs a signed-in user: signed out, the menu offers none. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (VallelixApplication.appComponent.sharedStorageUtils.networkEid != null) menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /** The search action shows on the groups screens, which handle it. */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // With no current destination the id is null, so the search item is hidden.
        menu.findItem(R.id.action_search)?.isVisible =
            navController.currentDestination?.id.let { it == R.id.groupsScreen || it == R.id.organizationScreen }
        return super.onPrepareOptionsMenu(menu)
    }

    /** Menu items named after a destination open it; a new task is opened as TaskOperation.Create. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // This is handled here rather than by NavigationUI so the screen gets its TaskOperation
        // argument.
        R.id.createTaskScreen -> true.also {
            navController.navigate(R.id.createTaskScreen, CreateTaskFragmentArgs(TaskOperation.Create).toBundle())
        }
        else -> NavigationUI.onNavDestinationSelected(item, navController) || super.onOptionsItemSelected(item)
    }

    private fun apply(configuration: ActivityConfiguration) {
        toolbar.title = configuration.title
        // The elevation is in dp and is multiplied by density to give pixels, e.g. 4 dp at density
        // 2.75 is 11 px.
        toolbar.elevation = configuration.elevation * resources.displayMetrics.density
        when (val fabState = configuration.fabState) {
            is FabState.SINGLE -> {
                // The listener is replaced on each apply, so a tap carries the action of the
                // latest configuration.
                fab.setOnClickListener { fragmentBridgeViewModel.onFabClicked(fabState.fabAction) }
                fab.show()
            }
            FabState.NONE -> fab.hide()
        }
        tabBar.visibility = if (configuration.shouldShowTabBar) View.VISIBLE else View.GONE
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The view model hears of every key up, and the key still goes to the framework whatever
        // the screen does with it.
        fragmentBridgeViewModel.onKeyUp(keyCode)
        return super.onKeyUp(keyCode, event)
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        val destinationId = navController.currentDestination?.id
        // The order is: handlers in the view model for this destination, then the primary
        // navigation fragment, then the default. The first that returns true ends it.
        if (destinationId != null && fragmentBridgeViewModel.onBackPressed(destinationId)) return
        val screen = navHostFragment.childFragmentManager.primaryNavigationFragment
        if ((screen as? FragmentContainerActionListener)?.onBackPressed() != true) invokeDefaultOnBackPressed()
    }

    /**
     * The back press that the screen (a React Native one too) leaves to the activity: the previous
     * destination, or leaving the app from the first.
     */
    @Suppress("DEPRECATION")
    override fun invokeDefaultOnBackPressed() {
        // popBackStack is false when there is nothing left to pop; super then finishes the
        // activity.
        if (!navController.popBackStack()) super.onBackPressed()
    }
}
