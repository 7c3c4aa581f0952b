/*
 * Shows the people screen. It loads people for the current filter and replaces a child
 * UserListFragment each time a PeopleListState arrives. The starting filter comes from
 * newInstance, or DefaultRecipient when none was set. Tapping the filter text opens
 * SelectGroupsActivity. Its result becomes a new filter, which is stored in filterType and loaded
 * through loadPeople. onViewCreated must create the view model before it observes state or loads
 * people. It also registers the result launcher that the click listener uses and that onDestroy
 * unregisters.
 */
package com.vallelix.feature.people.peoplelist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.vallelix.error.ErrorHandler
import com.vallelix.extensions.setVisible
import com.vallelix.feature.people.filterslist.SelectGroupsActivity
import com.vallelix.feature.user.list.UserListFragment
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.ui.activities.ActivityConfiguration
import com.vallelix.ui.models.RootGroupEid
import com.vallelix.ui.view.FabState
import com.vallelix.util.argumentOrDefault
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.BridgeViewModel
import com.vallelix.viewmodel.FragmentBridgeViewModel
import com.vallelix.viewmodel.ViewBindingDelegate
import com.vallelix.viewmodel.ViewLifecycleAwareDelegate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.FragmentPeopleListBinding

class PeopleListFragment : Fragment(), Observer<PeopleListState> {

    companion object {
        const val EXTRA_FILTER_GROUP_EID = "EXTRA_FILTER_GROUP_EID"

        /**
         * A null eid starts the list on All People. Any other eid starts it filtered to that
         * group.
         */
        fun newInstance(defaultGroupEid: String?): PeopleListFragment {
            return PeopleListFragment().apply {
                filterType = defaultGroupEid?.let { PeopleFilterType.Group(it) } ?: PeopleFilterType.AllPeople
            }
        }
    }

    @Inject
    lateinit var sharedStorageUtils: SharedStorageUtils

    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    private var fragmentBridgeViewModel: FragmentBridgeViewModel? = null

    private lateinit var viewModel: PeopleListViewModel
    private lateinit var userListFragment: UserListFragment

    private val binding: FragmentPeopleListBinding by ViewBindingDelegate(FragmentPeopleListBinding::inflate)

    /**
     * The non-null assertion throws if shared storage holds no network eid when this value is
     * first read.
     */
    private val networkEid: String by ViewLifecycleAwareDelegate { sharedStorageUtils.networkEid!! }
    private var filterType: PeopleFilterType by argumentOrDefault(PeopleFilterType.DefaultRecipient)

    private lateinit var selectedFilterGroupLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected factory and storage are already
        // set when onViewCreated uses them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is lateinit, so this call must come before the observe and load calls below.
        initViewModel()

        viewModel.observeUiState(viewLifecycleOwner, this)

        viewModel.getNetworkSubscription()
        loadPeople(filterType)
        // The click listener below launches this launcher, so it is registered here before any
        // click can happen.
        registerSelectGroupsLauncher()

        binding.textFilter.setOnClickListener {
            selectedFilterGroupLauncher.launch(SelectGroupsActivity.getIntent(requireContext()))
            activity?.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
        }

        fragmentBridgeViewModel?.updateActivityConfiguration(R.id.peopleScreen, getActivityConfiguration())
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelsFactory)[PeopleListViewModel::class.java]
        requireActivity().run {
            val activityFactory = ViewModelProvider(this, viewModelsFactory)
            // Only a host activity that implements BridgeViewModel gets the shared bridge.
            // Otherwise fragmentBridgeViewModel stays null, and the safe call in onViewCreated
            // skips the configuration update.
            if (this is BridgeViewModel<*>) {
                fragmentBridgeViewModel = activityFactory[FragmentBridgeViewModel::class.java]
            }
        }
    }

    override fun onDestroy() {
        selectedFilterGroupLauncher.unregister()
        super.onDestroy()
    }

    /**
     * Each state shows the filter bar only for enterprise networks, refreshes the title and
     * rebuilds the child list.
     */
    override fun onChanged(state: PeopleListState?) {
        state ?: return

        binding.containerFilters.setVisible(state.isEnterprise)

        setFilterTitle(state.filterGroup, state.peopleFilterType)
        setFragment(state)

        // Only a non-null result of this lookup is passed to ErrorHandler with the host activity.
        state.error[state]?.let {
            ErrorHandler.handleError(requireActivity(), it)
        }
    }

    /**
     * AllPeople shows a fixed string. DefaultRecipient and Group show the loaded group's name, or
     * an empty title while filterGroup is still null. A plain PeopleFilterType leaves the text as
     * it is.
     */
    private fun setFilterTitle(group: GroupModel?, peopleFilterType: PeopleFilterType) = when (peopleFilterType) {
        PeopleFilterType.AllPeople -> binding.textFilter.setText(getString(R.string.ALL_PEOPLE))
        PeopleFilterType.DefaultRecipient, is PeopleFilterType.Group -> binding.textFilter.setText(group?.name ?: "")
        else -> Unit
    }

    /**
     * Loads the default recipients or the members of the given group; any other filter loads all people.
     */
    private fun loadPeople(peopleFilterType: PeopleFilterType?) = when (peopleFilterType) {
        is PeopleFilterType.DefaultRecipient -> viewModel.loadDefaultRecipient(networkEid)
        is PeopleFilterType.Group -> viewModel.loadFilteredGroup(peopleFilterType)
        else -> viewModel.loadAllPeople()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button closes the whole host activity instead of popping a back stack entry.
        if (item.itemId == android.R.id.home) {
            requireActivity().finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With no filter group eid, the child lists every network user; with one, it lists only that
     * group's members. A new child is built on every state and replaces the old one. The returned
     * commit id is not used by onChanged.
     */
    private fun setFragment(state: PeopleListState): Int {
        userListFragment = if (state.filterGroup?.eid == null) {
            UserListFragment.getNetworkUsersInstance(networkEid, shouldDisplayEmail = true)
        } else {
            UserListFragment.getGroupMembersInstance(networkEid, state.filterGroup.eid, shouldDisplayEmail = true)
        }

        return childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, userListFragment)
            .commit()
    }

    private fun registerSelectGroupsLauncher() {
        selectedFilterGroupLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Cancelled results, and results without an Intent, leave the current filter
                // unchanged.
                activityResult.data?.let(::onFilterGroupSelected)
            }
        }
    }

    /**
     * We expect only 2 results from the [SelectGroupsActivity]. Either we filtered by All People or by a group (with given ID).
     */
    private fun onFilterGroupSelected(selectGroupsIntent: Intent) =
        selectGroupsIntent.getStringExtra(EXTRA_FILTER_GROUP_EID).let { groupId ->
            when (groupId) {
                // The ALL_PEOPLE enum name means the unfiltered list. Any other value is taken as
                // a group eid, and a missing extra throws IllegalArgumentException. The new filter
                // is stored in filterType before loading.
                RootGroupEid.ALL_PEOPLE.name -> PeopleFilterType.AllPeople
                else -> PeopleFilterType.Group(
                    requireNotNull(groupId) {
                        "groupId can not be null. Please make sure to pass groupId when a group is selected"
                    }
                )
            }
        }.also { filterType = it }.let(::loadPeople)

    /**
     * onViewCreated sends this to the bridge under R.id.peopleScreen. It asks for no FAB, a
     * visible tab bar and a reset app bar.
     */
    private fun getActivityConfiguration() = ActivityConfiguration(
        title = getString(R.string.MENU_ITEM_PERSONS),
        elevation = 4F,
        fabState = FabState.NONE,
        shouldShowTabBar = true,
        shouldResetAppBar = true
    )
}
