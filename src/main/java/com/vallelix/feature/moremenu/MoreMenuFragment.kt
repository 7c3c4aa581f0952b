/*
 * Draws the app's home menu from each MoreMenuState. Fixed entries navigate with the nav
 * controller or log out, and journeys and tasks show per the feature toggles. Profile settings and
 * log out show while a network is stored, and the custom menu items are rebuilt on every render.
 * The view model is loaded in onViewCreated. The journey updates' listener is connected from
 * onStart to onStop.
 */
package com.vallelix.feature.moremenu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.vallelix.feature.journeys.menu.ListenForJourneyUpdatesUseCase
import com.vallelix.service.NavigationService
import com.vallelix.storage.IDBHandler
import com.vallelix.ui.activities.ActivityConfiguration
import com.vallelix.ui.view.FabState
import com.vallelix.usecase.ListenForTaskUpdatesUseCase
import com.vallelix.usecase.SubmitStatusUseCase
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.FontAwesome
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.FragmentBridgeViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.pennconnect.R

/**
 * The app's home: the signed-in user, the network's custom menu, journeys and tasks (each while
 * its feature is on), profile settings and log out (while a user is signed in).
 */
class MoreMenuFragment : Fragment() {

    @Inject
    lateinit var sharedStorageUtils: SharedStorageUtils

    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    @Inject
    lateinit var dbHandler: IDBHandler

    @Inject
    lateinit var navigationService: NavigationService

    @Inject
    lateinit var submitStatusUseCase: SubmitStatusUseCase

    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper

    @Inject
    lateinit var fontAwesome: FontAwesome

    @Inject
    lateinit var listenForTaskUpdatesUseCase: ListenForTaskUpdatesUseCase

    @Inject
    lateinit var listenForJourneyUpdatesUseCase: ListenForJourneyUpdatesUseCase

    /**
     * Lazy, because the factory is only injected in onAttach. First use is in onViewCreated, when
     * it is set.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelProviderFactory)[MoreMenuViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach so every injected field is ready before the view is
        // created.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_more_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        view.findViewById<View>(R.id.journeysTextView).setOnClickListener { navController.navigate(R.id.journeysScreen) }
        view.findViewById<View>(R.id.tasksTextView).setOnClickListener { navController.navigate(R.id.tasksScreen) }
        view.findViewById<View>(R.id.profileSettingsTextView).setOnClickListener { navController.navigate(R.id.profileSettingsScreen) }
        view.findViewById<View>(R.id.logOutTextView).setOnClickListener { navigationService.logOut(requireContext()) }

        // render receives this view, so it finds the entries of the current view rather than
        // holding references to an older one.
        viewModel.observeUiState(viewLifecycleOwner) { render(view, it) }
        viewModel.load()

        // The bar configuration is tied to the moreMenuScreen destination. The activity-scoped
        // bridge view model is requested without checking the activity's type.
        ViewModelProvider(requireActivity(), viewModelProviderFactory)[FragmentBridgeViewModel::class.java].updateActivityConfiguration(
            R.id.moreMenuScreen,
            ActivityConfiguration(title = getString(R.string.app_name), elevation = 0F, fabState = FabState.NONE, shouldShowTabBar = false)
        )
    }

    override fun onStart() {
        super.onStart()
        // The journey updates' channel is subscribed only while this menu is shown: opening a
        // journey screen from it stops the menu and so unsubscribes.
        listenForJourneyUpdatesUseCase.connect()
    }

    override fun onStop() {
        // Disconnects before super.onStop, the reverse of onStart, which connects after
        // super.onStart.
        listenForJourneyUpdatesUseCase.disconnect()
        super.onStop()
    }

    private fun render(view: View, state: MoreMenuState) {
        val toggles = state.toggles
        view.findViewById<TextView>(R.id.userNameTextView).text = state.user?.name?.fullName
        // Null toggles make the comparison false, so journeys and tasks stay hidden until the
        // toggles arrive.
        view.findViewById<View>(R.id.journeysTextView).isVisible = toggles?.employeeJourney == true
        view.findViewById<View>(R.id.tasksTextView).isVisible = toggles?.taskManagement == true
        // Read from storage at each render, not from the state, so a change in the stored network
        // shows only on the next state emission.
        val signedIn = sharedStorageUtils.networkEid != null
        view.findViewById<View>(R.id.profileSettingsTextView).isVisible = signedIn
        view.findViewById<View>(R.id.logOutTextView).isVisible = signedIn

        val customMenu = view.findViewById<LinearLayout>(R.id.customMenuContainer)
        // Each render rebuilds the custom menu from scratch. Without clearing it, each emission
        // would add the items again, so 3 items after two renders would become 6 rows.
        customMenu.removeAllViews()
        // Items are shown only while the custom menu toggle is on. With it off or unknown, the
        // container stays empty even if menuItems has entries.
        if (toggles?.customMenu == true) {
            state.menuItems.forEach { item ->
                val itemView = layoutInflater.inflate(R.layout.item_more_menu, customMenu, false) as TextView
                itemView.text = item.title
                // Each click starts an ACTION_VIEW intent for the item's URL, so the system picks
                // the app that opens it.
                itemView.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url))) }
                customMenu.addView(itemView)
            }
        }
    }
}
