/*
 * Builds the journeys screen around the list, which it adds once as a child fragment. It wires the
 * status filter, pull-to-refresh and the error box to the view model, and draws loading, empty and
 * error from each JourneyListState. The status field is the only record of the chosen filter, and
 * every load and refresh sends it. In onViewCreated the view model is obtained and observed before
 * the first load. The activity's bar is configured only when the activity is a BridgeViewModel.
 */
package com.vallelix.feature.journeys.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.ui.activities.ActivityConfiguration
import com.vallelix.ui.view.FabState
import com.vallelix.viewmodel.BridgeViewModel
import com.vallelix.viewmodel.FragmentBridgeViewModel
import com.vallelix.viewmodel.ViewBindingDelegate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.FragmentJourneyOverviewBinding

/**
 * The journeys the user is enrolled in: a status filter (to complete, completed) above the list,
 * which JourneyListFragment shows; this screen shows loading, empty and error.
 */
class JourneyOverviewFragment : Fragment(), Observer<JourneyListState> {

    /**
     * Injected in onCreate, so it is set before onViewCreated builds the view models with it.
     */
    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    private val binding by ViewBindingDelegate(FragmentJourneyOverviewBinding::inflate)
    private lateinit var viewModel: JourneyListViewModel
    private var fragmentBridgeViewModel: FragmentBridgeViewModel? = null

    /**
     * Filter positions index this list: position 0 is TO_COMPLETE and 1 is COMPLETED. It must stay
     * in the same order as the labels passed to setFilters.
     */
    private val statuses = listOf(JourneyStatus.TO_COMPLETE, JourneyStatus.COMPLETED)
    /**
     * A plain field that is not written to the saved state, so a recreated screen starts at
     * TO_COMPLETE again.
     */
    private var status = JourneyStatus.TO_COMPLETE

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the injected factory is in place before any lifecycle
        // callback uses it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelsFactory)[JourneyListViewModel::class.java]
        if (requireActivity() is BridgeViewModel<*>) {
            fragmentBridgeViewModel = ViewModelProvider(requireActivity(), viewModelsFactory)[FragmentBridgeViewModel::class.java]
        }

        // After recreation the child list is restored by the fragment manager, and this check
        // keeps that instance instead of adding a second. commitNow attaches it at once rather
        // than on a later frame.
        if (childFragmentManager.findFragmentById(R.id.fragmentJourneyList) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentJourneyList, JourneyListFragment())
                .commitNow()
        }

        with(binding) {
            filterView.setFilters(
                listOf(getString(R.string.JOURNEYS_FILTER_TO_COMPLETE), getString(R.string.JOURNEYS_FILTER_COMPLETED)),
                statuses.indexOf(status)
            )
            filterView.setOnFilterSelectedListener { position ->
                status = statuses[position]
                // A new status goes through load, not refresh, so the shown journeys switch to
                // that status as well as being fetched.
                viewModel.load(status)
            }
            swipeRefreshLayout.setOnRefreshListener { viewModel.refresh(status) }
            containerError.textError.text = getString(R.string.JOURNEYS_LIST_ERROR)
            containerError.root.setOnClickListener {
                // The box is hidden at once on tap. Nothing else in this class hides it, and it
                // shows again only for a later error.
                containerError.root.isVisible = false
                viewModel.refresh(status)
            }
        }

        // Observing before calling load lets the results of the first load reach onChanged.
        viewModel.observeUiState(viewLifecycleOwner, this)
        viewModel.load(status)

        fragmentBridgeViewModel?.updateActivityConfiguration(
            R.id.journeysScreen,
            ActivityConfiguration(
                title = getString(R.string.JOURNEYS_TITLE),
                elevation = 0F,
                fabState = FabState.NONE,
                shouldShowTabBar = false
            )
        )
    }

    override fun onChanged(state: JourneyListState?) {
        if (state == null) return
        with(binding) {
            // The centre progress bar shows only when the swipe spinner isn't already running. For
            // example, a pull-to-refresh sets isRefreshing, so during that load only the spinner
            // shows.
            if (state.isLoading && !swipeRefreshLayout.isRefreshing) progressBar.show() else progressBar.hide()
            if (!state.isLoading) swipeRefreshLayout.isRefreshing = false
            // The empty view needs a loaded list that is empty. A null list, meaning the store
            // hasn't answered yet for the status, shows nothing.
            containerEmpty.isVisible = !state.isLoading && state.journeys?.isEmpty() == true

            state.error[state]?.let {
                containerError.root.isVisible = true
            }
        }
    }
}
