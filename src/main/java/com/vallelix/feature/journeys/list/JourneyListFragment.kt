/*
 * Renders the shared view model's state as a list of journey cards and turns scrolling into
 * load-more requests. Each state replaces the items through a diff and updates the load-more
 * listener's loading and has-more flags. It then triggers the listener once, so a list too short
 * to scroll still asks for the next page. The last state is kept, so a request knows the status
 * and how many journeys are loaded.
 */
package com.vallelix.feature.journeys.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.feature.journeys.detail.JourneyDetailActivity
import com.vallelix.ui.CommonDiffUtilCallback
import com.vallelix.util.LoadMoreListener
import com.vallelix.viewmodel.ViewBindingDelegate
import com.vallelix.viewmodel.ViewLifecycleAwareDelegate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.vallelix.databinding.FragmentJourneyListBinding

/**
 * The journeys of the overview (its parent, whose view model it shares), one card each; a tap
 * opens the journey, and scrolling to the end loads the next page.
 */
class JourneyListFragment : Fragment(), Observer<JourneyListState> {

    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    private val binding by ViewBindingDelegate(FragmentJourneyListBinding::inflate)
    private val adapter: DelegatableAdapter by ViewLifecycleAwareDelegate { DelegatableAdapter() }
    private val loadMoreListener by ViewLifecycleAwareDelegate {
        // The offset is the number of journeys loaded: with 20 shown, the next page starts at 20.
        // Before the first state nothing is requested.
        LoadMoreListener(adapter) { state?.let { viewModel.loadMore(it.status, it.journeys.orEmpty().size) } }
    }
    private lateinit var viewModel: JourneyListViewModel
    private var state: JourneyListState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so viewModelsFactory is set by the time the view
        // is created.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the parent fragment's store, so every child of that parent shares this view
        // model; requireParentFragment throws IllegalStateException when there is no parent.
        viewModel = ViewModelProvider(requireParentFragment(), viewModelsFactory)[JourneyListViewModel::class.java]

        adapter.addDelegate(JourneyCardAdapterDelegate { journey ->
            startActivity(JourneyDetailActivity.getIntent(requireContext(), journey.eid))
        })
        with(binding.listJourneys) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@JourneyListFragment.adapter
            addOnScrollListener(loadMoreListener)
        }

        viewModel.observeUiState(viewLifecycleOwner, this)
    }

    override fun onChanged(state: JourneyListState?) {
        if (state == null) return
        this.state = state
        val items = state.journeys.orEmpty()
        // The old items are read from the adapter before they are replaced, so the diff compares
        // the previous list with the new one.
        adapter.setItemsWithDiffs(items, CommonDiffUtilCallback(oldItems = adapter.items, newItems = items))
        loadMoreListener.setLoading(state.isLoading)
        loadMoreListener.setHasMore(state.hasMore)
        // Triggered after both flags are updated, so its check sees the current loading and
        // has-more values.
        loadMoreListener.trigger(binding.listJourneys)
    }
}
