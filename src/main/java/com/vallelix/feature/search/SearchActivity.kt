package com.vallelix.feature.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.ui.fragments.GroupsListFragment
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import nl.vallelix.pennconnect.R

/**
 * Searches the network's groups by name: shows the groups whose name contains the typed text. The
 * groups are fetched from the server once, on the first search.
 */
class SearchActivity : AppCompatActivity() {

    private val adapter = GroupsListFragment.GroupsAdapter()
    private var networkGroups: List<GroupResponse>? = null
    private var groupsFetch: Deferred<List<GroupResponse>?>? = null
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.searchResults).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // Blanks around the query are ignored, so an all-blank query clears the results.
        findViewById<EditText>(R.id.searchInput).doAfterTextChanged { search(it?.toString().orEmpty().trim()) }
    }

    private fun search(query: String) {
        // A new query cancels the previous search, so an older, slower one cannot overwrite these
        // results.
        searchJob?.cancel()
        if (query.isEmpty()) {
            adapter.groups = emptyList()
            return
        }
        searchJob = lifecycleScope.launch {
            // After the first successful fetch the groups come from memory. A failed fetch gives
            // an empty list here, not an error.
            val groups = networkGroups ?: fetchGroups().await().orEmpty()
            // The match is a case-insensitive substring, so "eng" finds "Engineering". A group
            // without a name never matches, since the query is not empty.
            adapter.groups = groups.filter { it.name.orEmpty().contains(query, ignoreCase = true) }
        }
    }

    /**
     * The running fetch of the groups, or a new one (after a failure, the next search fetches
     * again). It runs apart from the searches, so that typing on does not cancel it.
     */
    private fun fetchGroups(): Deferred<List<GroupResponse>?> = groupsFetch?.takeIf { it.isActive }
        ?: lifecycleScope.async {
            // Start this activity with getGroupsSearchIntent, which puts the network eid; without
            // that extra this throws.
            GroupsListFragment.fetchAllOrNull(intent.getStringExtra(EXTRA_NETWORK_EID)!!, GroupsCollectionType.NETWORK_GROUPS)
                ?.also { networkGroups = it }
        }.also { groupsFetch = it }

    companion object {
        private const val EXTRA_NETWORK_EID = "NETWORK_EID"

        @JvmStatic
        fun getGroupsSearchIntent(context: Context, networkEid: String): Intent =
            Intent(context, SearchActivity::class.java).putExtra(EXTRA_NETWORK_EID, networkEid)
    }
}
