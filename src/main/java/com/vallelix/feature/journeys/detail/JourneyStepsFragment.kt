/*
 * Shows a journey's steps as a vertical list under a collapsing toolbar, with pull-to-refresh and
 * an error panel. Once the view exists, setupView wires the toolbar, the list delegates and the
 * refresh and retry listeners. setupViewModel then gets JourneyDetailViewModel and registers this
 * fragment as the observer of its UI state, and loadData requests the steps for the journey id
 * taken from the navigation arguments. Each emitted JourneyDetailState goes to onChanged, which
 * sets the screen's title and colour, diffs the step list into the adapter and shows the error
 * panel when the state reports an error. Tapping a step opens the pager screen at that step's
 * position.
 */
package com.vallelix.feature.journeys.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.extensions.navigateSafe
import com.vallelix.ui.CommonDiffUtilCallback
import com.vallelix.ui.state.UiStateRender
import com.vallelix.ui.view.NoStretchDrawableItemDecorator
import com.vallelix.util.NetworkColorUtils
import com.vallelix.viewmodel.ViewBindingDelegate
import com.vallelix.viewmodel.ViewLifecycleAwareDelegate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.FragmentJourneyStepsBinding

/**
 * The fragment is its own state observer, so onChanged is the single place where state is turned
 * into UI.
 */
class JourneyStepsFragment : Fragment(), Observer<JourneyDetailState>, UiStateRender<JourneyDetailState> {

    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    private val args by navArgs<JourneyStepsFragmentArgs>()
    private val binding by ViewBindingDelegate(FragmentJourneyStepsBinding::inflate)
    private val adapter: DelegatableAdapter by ViewLifecycleAwareDelegate { DelegatableAdapter() }

    private lateinit var viewModel: JourneyDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs before onViewCreated, so viewModelsFactory is already set when
        // setupViewModel builds the ViewModel.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViewModel must run before loadData, because loadData uses the lateinit viewModel.
        setupView()
        setupViewModel()
        loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_journey_detail, menu)
    }

    @Suppress("CyclomaticComplexMethod")
    override fun onChanged(state: JourneyDetailState?) {
        if (state == null) return

        val items = mutableListOf<JourneyStepUiModel>()
        state.journey?.let { journey ->

            with(binding) {
                collapsingToolbar.title = journey.title
                // Color.parseColor throws IllegalArgumentException if backgroundColor is not a
                // parsable colour string.
                root.setBackgroundColor(Color.parseColor(journey.backgroundColor))
            }

            // Steps are added only when the state carries a journey; without one the list stays
            // empty.
            items += journey.steps

            if (journey.isNew) {
                viewModel.markJourneyAsViewed(journey.eid)
            }
        }

        // The footer is added only after at least one step, so an empty state clears the list
        // instead of showing a lone footer.
        if (items.isNotEmpty()) {
            items += JourneyStepUiModel.Footer
        }

        with(binding) {
            // The centre progress bar shows only for loads not started by pull-to-refresh; with
            // isLoading true and isRefreshing true it stays hidden because the swipe spinner is
            // already visible.
            progressBar.isInvisible = !(state.isLoading && !swipeRefreshLayout.isRefreshing)
            if (!state.isLoading) {
                swipeRefreshLayout.isRefreshing = false
            }

            // Diffing against the adapter's current items means only the rows that changed are
            // rebound.
            adapter.setItemsWithDiffs(items, CommonDiffUtilCallback(oldItems = adapter.items, newItems = items))
        }

        state.error[state]?.let {
            with(binding.containerError) {
                textError.text = getString(R.string.JOURNEYS_ERROR)
                showErrorView(isNotFound = false)
            }
        }

        // This runs after the general error, so when both are present the access message and the
        // not-found layout win.
        state.notFoundError[state]?.let {
            with(binding.containerError) {
                textError.text = getString(R.string.JOURNEYS_ACCESS_ERROR)
                showErrorView(isNotFound = true)
            }
        }
    }

    /**
     * Not-found errors hide the refresh hint and make the panel unclickable, so only general
     * errors offer tap-to-retry; in both cases pull-to-refresh stays disabled until the retry
     * handler turns it back on.
     */
    private fun showErrorView(isNotFound: Boolean) {
        with(binding) {
            containerError.run {
                textRefresh.isVisible = !isNotFound
                textRefreshIcon.isVisible = !isNotFound
                root.isClickable = !isNotFound
                root.isVisible = true
            }

            collapsingToolbar.title = getString(R.string.ERROR_GENERIC_TITLE)
            swipeRefreshLayout.isEnabled = false
        }
    }

    private fun setupView() {
        NetworkColorUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.white))

        val navController = findNavController()

        binding.toolbar.run {
            setupWithNavController(navController)
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    // Close finishes the whole host activity, not just this fragment; any other
                    // item falls back to the fragment's default handling.
                    R.id.actionClose -> {
                        requireActivity().finish()
                        true
                    }
                    else -> super.onOptionsItemSelected(menuItem)
                }
            }
        }

        adapter.run {
            // A step click reports its adapter position, which is sent to the pager screen
            // together with this screen's journey id.
            addDelegate(
                delegate = JourneyDetailStepPageAdapterDelegate { position ->
                    navController.navigateSafe(
                        directions = JourneyStepsFragmentDirections.actionToJourneyPagerScreen(
                            position = position,
                            journeyEid = args.journeyEid,
                        )
                    )
                }
            )
            addDelegate(JourneyDetailStepFooterAdapterDelegate())
        }

        with(binding.listJourneySteps) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@JourneyStepsFragment.adapter

            // The drawable is asserted non-null, so a missing resource crashes here.
            val dividerDrawable = AppCompatResources.getDrawable(context, R.drawable.divider_vertical_dashed_line)!!
            addItemDecoration(NoStretchDrawableItemDecorator(drawable = dividerDrawable, orientation = DividerItemDecoration.VERTICAL))
        }

        with(binding) {
            swipeRefreshLayout.setOnRefreshListener { loadData() }

            // Retry reloads, hides the panel and re-enables the refresh gesture that showErrorView
            // turned off.
            containerError.root.setOnClickListener {
                loadData()
                containerError.root.isVisible = false
                swipeRefreshLayout.isEnabled = true
            }
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelsFactory).get(JourneyDetailViewModel::class.java)
        viewModel.observeUiState(this, this)
    }

    /**
     * This runs on view creation, on pull-to-refresh and on error retry; it starts observing the
     * journey's steps and then requests a fetch.
     */
    private fun loadData() {
        viewModel.observeJourneySteps(args.journeyEid)
        viewModel.fetchJourneySteps(args.journeyEid)
    }
}
