/*
 * Shows a paged list of users. On view creation it wires a RecyclerView to a delegating adapter
 * and a scroll listener, gets the view model and asks for offset 0; later pages are asked for by
 * the listener. Each UserListState is pushed to the listener's loading and has-more flags, diffed
 * into the adapter, and its error and load-more check are handled. The two companion factories set
 * the properties read back here.
 */
package com.vallelix.feature.user.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.error.ErrorHandler
import com.vallelix.ui.CommonDiffUtilCallback
import com.vallelix.util.LoadMoreListener
import com.vallelix.util.argument
import com.vallelix.util.argumentOrNull
import com.vallelix.viewmodel.ViewLifecycleAwareDelegate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.pennconnect.R

/**
 * A paged list of the users of a network, or of the members of one of its groups.
 */
class UserListFragment : Fragment(), Observer<UserListState> {

    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    private lateinit var viewModel: UserListViewModel

    /**
     * The companion factories set these before the fragment is shown; groupEid stays null for a
     * network list, which makes the request ask for network users rather than group members.
     */
    private var networkEid: String by argument()
    private var groupEid: String? by argumentOrNull()
    private var shouldDisplayEmail: Boolean by argument()

    private val adapter by ViewLifecycleAwareDelegate { DelegatableAdapter() }
    /**
     * With 40 rows shown, the listener asks for the page starting at offset 40.
     */
    private val loadMoreListener by ViewLifecycleAwareDelegate {
        // The next page starts after the users already shown.
        LoadMoreListener(adapter) { viewModel.loadUsers(networkEid, groupEid, adapter.itemCount) }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelsFactory is set before the view model
        // is created.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listUsers = view.findViewById<RecyclerView>(R.id.listUsers)
        listUsers.layoutManager = LinearLayoutManager(requireContext())
        listUsers.adapter = adapter
        listUsers.addOnScrollListener(loadMoreListener)
        adapter.addDelegate(UserAdapterDelegate(shouldDisplayEmail))

        // The view model is scoped to the fragment, not the view. When the view is recreated, the
        // request with offset 0 replaces the list in the reducer rather than appending to it.
        viewModel = ViewModelProvider(this, viewModelsFactory)[UserListViewModel::class.java]
        viewModel.observeUiState(viewLifecycleOwner, this)
        viewModel.loadUsers(networkEid, groupEid, 0)
    }

    override fun onChanged(value: UserListState) {
        loadMoreListener.setLoading(value.isLoading)
        loadMoreListener.setHasMore(value.hasMore)
        // The diff compares the rows shown now with the new list, so only changed rows are
        // updated.
        adapter.setItemsWithDiffs(value.users, CommonDiffUtilCallback(adapter.items, value.users))
        // The error and checkLoadMore are read with this state as key. A non-null error goes to
        // ErrorHandler. A non-null check makes the listener test the list, e.g. when a short page
        // leaves the screen unfilled.
        value.error[value]?.let { ErrorHandler.handleError(requireActivity(), it) }
        if (value.checkLoadMore[value] != null) {
            loadMoreListener.trigger(requireView().findViewById(R.id.listUsers))
        }
    }

    companion object {
        fun getNetworkUsersInstance(networkEid: String, shouldDisplayEmail: Boolean) = UserListFragment().apply {
            this.networkEid = networkEid
            this.shouldDisplayEmail = shouldDisplayEmail
        }

        fun getGroupMembersInstance(networkEid: String, groupEid: String, shouldDisplayEmail: Boolean) = UserListFragment().apply {
            this.networkEid = networkEid
            this.groupEid = groupEid
            this.shouldDisplayEmail = shouldDisplayEmail
        }
    }
}
