/*
 * Shows a tabbed list of groups for the current network, either basic groups or organization
 * groups depending on a navigation argument. onAttach reads the network id, the list type, whether
 * the network grants access_network_groups, and the business-unit and department labels from the
 * local database. onViewCreated then builds a ViewPager whose delegate creates a
 * GroupsListFragment for each page and names each tab from those values. Users without that
 * permission get one page with the tab strip hidden, and all others get two tabs. The fragment
 * also sends a title, an elevation and a no-FAB configuration to an activity-scoped
 * FragmentBridgeViewModel, and opens group search from the options menu.
 */
package com.vallelix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallelix.feature.search.SearchActivity;
import com.vallelix.module.data.model.api.response.GroupTypeResponse;
import com.vallelix.module.data.other.Constants;
import com.vallelix.storage.IDBHandler;
import com.vallelix.ui.activities.ActivityConfiguration;
import com.vallelix.ui.view.FabState;
import com.vallelix.usecase.StringProvider;
import com.vallelix.util.NetworkColors;
import com.vallelix.util.SharedStorageUtils;
import com.vallelix.util.UiUtils;
import com.vallelix.viewmodel.BridgeViewModel;
import com.vallelix.viewmodel.FragmentBridgeViewModel;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import nl.vallelix.pennconnect.R;

public class TabbedGroupListFragment extends Fragment {

    private static final int PAGE_MY_GROUPS = 0;
    private static final int PAGE_COUNT = 2;

    @Inject IDBHandler dbHandler;
    @Inject SharedStorageUtils sharedStorageUtils;
    @Inject ViewModelProvider.Factory viewModelsFactory;
    @Inject StringProvider stringProvider;

    private ViewPagerAdapter adapter;
    private TabLayout groupTabs;
    private ViewPager groupsPager;
    /**
     * The pager delegate reads this count. It starts at 2 and onAttach lowers it to 1 for users
     * without group access.
     */
    private int pageCount = PAGE_COUNT;
    private boolean isExternalUser;
    private boolean isSingleTab;
    private String networkEid;
    private FragmentBridgeViewModel fragmentBridgeViewModel;
    /**
     * Navigation argument that chooses basic or organization lists. It must not be null, since
     * createContainerConfiguration calls equals on it and the switches below switch on it.
     */
    private String groupListType;
    /**
     * Display names taken from the network's group types. A label stays null if no type with the
     * matching id exists, and is passed to StringProvider as it is.
     */
    private String departmentLabel;
    private String businessUnitLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_list_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViewModel has to run before createContainerConfiguration, so that the configuration
        // has a view model to go to.
        initViewModel();
        this.setHasOptionsMenu(true);
        this.groupTabs = view.findViewById(R.id.groups_tab_layout);
        this.groupsPager = view.findViewById(R.id.groups_view_pager);

        // The tabs are linked before the adapter is set, so the TabLayout builds its tabs from the
        // adapter titles once configurePager attaches it.
        this.groupTabs.setupWithViewPager(this.groupsPager);
        // The tab strip is hidden for external users, who only ever have one page.
        this.groupTabs.setVisibility(isSingleTab ? View.GONE : View.VISIBLE);

        configurePager(networkEid, groupListType);

        initElementsWithThemeColors(NetworkColors.getInstance());
        createContainerConfiguration();
    }

    @Override
    public void onAttach(Context context) {
        // Injection has to come first because the lines below read sharedStorageUtils and
        // dbHandler.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        networkEid = sharedStorageUtils.getNetworkEid();
        // The argument key is itself a string resource, and getArguments must not return null
        // here.
        groupListType = getArguments().getString(getString(R.string.NAV_ARG_GROUP_LIST_TYPE));
        // A network without the access_network_groups permission marks the user as external, which
        // reduces the pager to one page.
        isExternalUser = !dbHandler.getNetwork(networkEid).hasPermission("access_network_groups");
        isSingleTab = isExternalUser;
        pageCount = isExternalUser ? 1 : PAGE_COUNT;
        // Scans every group type of the network. If an id appears more than once, the last match
        // wins.
        for (GroupTypeResponse groupTypeResponse : dbHandler.getGroupTypes(networkEid)) {
            if (groupTypeResponse.getId().equals(Constants.GROUP_TYPE_BUSINESS_UNIT)) {
                businessUnitLabel = groupTypeResponse.getName();
            } else if (groupTypeResponse.getId().equals(Constants.GROUP_TYPE_DEPARTMENT)) {
                departmentLabel = groupTypeResponse.getName();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(SearchActivity.getGroupsSearchIntent(requireActivity(), networkEid));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createContainerConfiguration() {
        boolean isBasic = groupListType.equals(Constants.GROUP_TYPE_BASIC);
        String fragmentTitle = getString(isBasic ? R.string.MENU_ITEM_GROUPS : R.string.MENU_ITEM_ORGANIZATION);
        // Elevation is 4 when there is a single tab and 0 when the tab strip is visible.
        float elevation = isSingleTab ? 4 : 0;

        ActivityConfiguration activityConfiguration = new ActivityConfiguration(
                fragmentTitle,
                elevation,
                FabState.NONE.INSTANCE,
                false,
                true
        );
        // The screen id follows the list type: the groups screen for basic lists and the
        // organization screen otherwise.
        if (fragmentBridgeViewModel != null) {
            fragmentBridgeViewModel.updateActivityConfiguration(
                    isBasic ? R.id.groupsScreen : R.id.organizationScreen,
                    activityConfiguration);
        }
    }

    private void initElementsWithThemeColors(NetworkColors networkColors) {
        int appFgColor = networkColors.getToolbarFgColor();
        this.groupTabs.setBackgroundColor(networkColors.getToolbarBgColor());
        // The selected tab text uses the toolbar foreground color, unselected text uses a color
        // UiUtils derives from it, and the strip background matches the toolbar.
        this.groupTabs.setTabTextColors(UiUtils.getTabTextUnselectedColor(appFgColor), appFgColor);
    }

    private void configurePager(String networkEid, String listType) {
        // The child fragment manager owns the page fragments, so they follow this fragment's
        // lifecycle.
        this.adapter = new ViewPagerAdapter(getChildFragmentManager(), new ViewPagerAdapter.ViewPagerDelegate() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Fragment createFragment(int position) {
                Fragment fragment;
                // Any list type other than organization falls back to basic pages.
                switch (listType) {
                    case Constants.GROUP_TYPE_ORGANIZATION:
                        fragment = createEnterpriseGroupFragment(networkEid, position);
                        break;
                    case Constants.GROUP_TYPE_BASIC:
                    default:
                        fragment = createBasicGroupFragment(networkEid, position, isExternalUser);
                        break;
                }

                return fragment;
            }

            @Override
            public String getName(int position) {
                return getTabName(listType, position);
            }
        });

        groupsPager.setAdapter(adapter);
    }

    private Fragment createBasicGroupFragment(String networkEid, int position, boolean isExternalUser) {
        // For external users page 0 uses ofMyGroups, and for everyone else it uses
        // ofMyBasicGroups. Any other position shows the network-wide list, which only users with
        // group access reach, since external users have one page.
        switch (position) {
            case PAGE_MY_GROUPS:
                return isExternalUser
                        ? GroupsListFragment.ofMyGroups(networkEid)
                        : GroupsListFragment.ofMyBasicGroups(networkEid);
            default:
                return GroupsListFragment.ofNetwork(networkEid);
        }
    }

    private Fragment createEnterpriseGroupFragment(String networkEid, int position) {
        // Page 0 lists enterprise groups and any later page lists enterprise teams. An external
        // user on an organization list only ever sees page 0.
        switch (position) {
            case PAGE_MY_GROUPS:
                return GroupsListFragment.ofMyEnterpriseGroups(networkEid);
            default:
                return GroupsListFragment.ofMyEnterpriseTeams(networkEid);
        }
    }

    private String getTabName(String listType, int position) {
        switch (listType) {
            case Constants.GROUP_TYPE_ORGANIZATION:
                if(position == PAGE_MY_GROUPS) {
                    // Organization tabs are named through StringProvider, from the business-unit
                    // label on page 0 and from the department label on every other page.
                    return stringProvider.getMyOrganizationLabel(businessUnitLabel);
                }

                return stringProvider.getMyOrganizationLabel(departmentLabel);
            case Constants.GROUP_TYPE_BASIC:
            default:
                if (position == PAGE_MY_GROUPS) {
                    return getString(R.string.GROUP_SEARCH_MY_SEGMENT);
                }
                return getString(R.string.GROUP_SEARCH_ALL_SEGMENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViewModel() {
        // As in the other fragments, the shared view model is fetched only when the activity
        // implements BridgeViewModel. Otherwise createContainerConfiguration skips the update.
        ViewModelProvider activityViewModelProvider = new ViewModelProvider(requireActivity(), viewModelsFactory);
        if (requireActivity() instanceof BridgeViewModel) {
            fragmentBridgeViewModel = activityViewModelProvider.get(FragmentBridgeViewModel.class);
        }
    }
}
