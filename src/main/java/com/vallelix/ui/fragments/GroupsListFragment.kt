/*
 * Groups are fetched from the server, optionally filtered by type name, and shown as a list. A
 * companion factory stores the network, the collection and optional type names as arguments.
 * onViewCreated wires up the RecyclerView and the pull-to-refresh gesture and calls load, which
 * fetches every page through fetchAllOrNull, filters by type name, hands the result to
 * GroupsAdapter, and shows the empty layout when nothing remains. SelectRecipientActivity also
 * calls fetchAll, passing its own service. fetchAllOrNull takes the service from the application
 * component and turns connection and HTTP failures into null.
 */
package com.vallelix.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.util.Logger
import com.vallelix.util.argument
import com.vallelix.util.argumentOrNull
import com.vallelix.viewmodel.ViewBindingDelegate
import kotlinx.coroutines.launch
import nl.vallelix.vallelix.databinding.FragmentSimpleListBinding
import retrofit2.HttpException
import java.io.IOException

/**
 * A plain list of groups from the server: the groups the user is a member of (all of them, or only
 * those of some group types) or all the network's groups. Pulling down loads the list again.
 */
class GroupsListFragment : Fragment() {

    private val binding by ViewBindingDelegate(FragmentSimpleListBinding::inflate)
    /**
     * Set through the arguments by the private of factory, like collection.
     */
    private var networkEid: String by argument()
    private var collection: GroupsCollectionType by argument()
    /** The names of the group types shown; null for every type. */
    private var groupTypes: Array<String>? by argumentOrNull()
    /**
     * One adapter per fragment instance, kept when the view is recreated; each load replaces its
     * whole list.
     */
    private val adapter = GroupsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { load() }
        // load runs on every view creation, so coming back to the fragment fetches the list again.
        load()
    }

    private fun load() {
        // The refresh spinner is shown for the first load as well as for pull-to-refresh.
        binding.refreshLayout.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launch {
            val types = groupTypes
            // A failed fetch becomes an empty list, so the empty layout shows. The filter compares
            // type names: with [DEPARTMENT, LOCAL_DEPARTMENT] it keeps a LOCAL_DEPARTMENT group
            // and drops a group with no groupType.
            val groups = fetchAllOrNull(networkEid, collection).orEmpty()
                .filter { types == null || it.groupType?.name in types }
            adapter.groups = groups
            binding.emptyLayout.isVisible = groups.isEmpty()
            binding.refreshLayout.isRefreshing = false
        }
    }

    /** Rows with the groups' names. */
    class GroupsAdapter : RecyclerView.Adapter<GroupsAdapter.ViewHolder>() {

        var groups: List<GroupResponse> = emptyList()
            set(value) {
                field = value
                // Any new list redraws every row.
                notifyDataSetChanged()
            }

        /**
         * The holder is the inflated TextView itself, because simple_list_item_1's root is a
         * TextView.
         */
        class ViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

        override fun getItemCount() = groups.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.nameView.text = groups[position].name
        }
    }

    companion object {
        private val TAG = GroupsListFragment::class.java.simpleName
        /**
         * Shared by every fetchAll call, including SelectRecipientActivity's.
         */
        private const val PAGE_SIZE = 50

        /** Every group the user is a member of. */
        @JvmStatic
        fun ofMyGroups(networkEid: String): Fragment = of(networkEid, GroupsCollectionType.EXTERNAL_MY_GROUPS)

        /** The user's groups outside the organization chart. */
        @JvmStatic
        fun ofMyBasicGroups(networkEid: String): Fragment =
            of(networkEid, GroupsCollectionType.EXTERNAL_MY_GROUPS, GroupType.BASIC)

        /** All the network's groups. */
        @JvmStatic
        fun ofNetwork(networkEid: String): Fragment = of(networkEid, GroupsCollectionType.NETWORK_GROUPS)

        /** The user's business units. */
        @JvmStatic
        fun ofMyEnterpriseGroups(networkEid: String): Fragment =
            of(networkEid, GroupsCollectionType.EXTERNAL_MY_GROUPS, GroupType.BUSINESS_UNIT)

        /** The user's departments, global and local. */
        @JvmStatic
        fun ofMyEnterpriseTeams(networkEid: String): Fragment =
            of(networkEid, GroupsCollectionType.EXTERNAL_MY_GROUPS, GroupType.DEPARTMENT, GroupType.LOCAL_DEPARTMENT)

        /**
         * Only a non-empty vararg sets groupTypes, so ofMyGroups and ofNetwork leave it null and
         * show every type.
         */
        private fun of(networkEid: String, collection: GroupsCollectionType, vararg types: GroupType) =
            GroupsListFragment().apply {
                this.networkEid = networkEid
                this.collection = collection
                // Stores enum names, which the filter in load compares against groupType.name.
                if (types.isNotEmpty()) groupTypes = types.map { it.name }.toTypedArray()
            }

        /** Every page of a collection of groups. */
        suspend fun fetchAll(
            vallelixServiceCo: VallelixServiceCo,
            networkEid: String,
            collection: GroupsCollectionType
        ): List<GroupResponse> {
            val groups = mutableListOf<GroupResponse>()
            do {
                // The offset is the number of groups fetched so far: a total of 75 gives offsets 0
                // and 50 and ends with 75 groups. An empty page stops the loop even when the total
                // has not been reached.
                val page = vallelixServiceCo.getGroups(networkEid, collection.name, null, false, groups.size, PAGE_SIZE)
                groups += page.embedded.groups
            } while (page.embedded.groups.isNotEmpty() && groups.size < page.total)
            return groups
        }

        /** [fetchAll], or null, with a warning logged, when there is no connection or the server answers an error. */
        suspend fun fetchAllOrNull(networkEid: String, collection: GroupsCollectionType): List<GroupResponse>? =
            try {
                fetchAll(VallelixApplication.appComponent.vallelixServiceCo, networkEid, collection)
            } catch (e: Exception) {
                // Anything other than IOException or HttpException is rethrown, including
                // coroutine cancellation.
                if (e !is IOException && e !is HttpException) throw e
                Logger.reportWarning(TAG, "Groups not loaded", e)
                null
            }
    }
}
