/*
 * Shows a paged list of groups to pick from: the root screen when no groupEid argument is set, or
 * the child groups of that group otherwise. After injection, onViewCreated creates the ViewModel
 * and registers the fragment as its observer. Each SelectGroupsState it emits then redraws the
 * progress bar, the parent header and parent row, the list header and the diffed list. Scrolling
 * near the end requests more groups at an offset equal to the current item count. Taps go to the
 * hosting activity, which has to implement SelectGroupListener for them to have any effect.
 */
package com.vallelix.feature.people.filterslist

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallelix.api.GlideApp
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.error.ErrorHandler
import com.vallelix.ui.CommonDiffUtilCallback
import com.vallelix.ui.models.SelectGroupUiModel
import com.vallelix.util.LoadMoreListener
import com.vallelix.util.NetworkColorUtils
import com.vallelix.util.NetworkColors
import com.vallelix.util.TypefaceUtils
import com.vallelix.util.argumentOrDefault
import com.vallelix.viewmodel.ViewBindingDelegate
import com.vallelix.viewmodel.ViewLifecycleAwareDelegate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.FragmentSelectGroupsBinding

class SelectGroupsFragment : Fragment(), Observer<SelectGroupsState> {

    private val binding by ViewBindingDelegate(FragmentSelectGroupsBinding::inflate)
    /**
     * Null makes onViewCreated load the root screen instead of a group's children.
     */
    private var groupEid: String? by argumentOrDefault(null)
    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SelectGroupsViewModel
    private val adapter by ViewLifecycleAwareDelegate { DelegatableAdapter() }

    /**
     * Rebuilt for each view lifecycle because it holds the adapter; after 20 rows it asks for
     * offset 20. With no groupEid it does nothing, so the root screen never pages from here.
     */
    private val listLoadMoreListener by ViewLifecycleAwareDelegate {
        LoadMoreListener(adapter) {
            groupEid?.let { viewModel.loadGroups(it, adapter.itemCount) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initializeViewModel, because reading the lateinit viewModelsFactory
        // before injection throws.
        AndroidSupportInjection.inject(this)
        NetworkColorUtils.setDefaultProgressBarColor(binding.progressBar)
        initializeViewModel()
        initializeAdapter()

        if (groupEid == null) {
            viewModel.loadRootScreen()
        }

        // The first page of a group starts at offset 0.
        groupEid?.let { viewModel.loadGroups(it, 0) }
    }

    override fun onChanged(value: SelectGroupsState?) {
        // A null state is ignored and leaves the screen as it is.
        value ?: return
        // The listener gets the loading and hasMore flags from every state before any load-more
        // trigger below.
        listLoadMoreListener.setLoading(value.isLoading)
        listLoadMoreListener.setHasMore(value.hasMore)

        if (value.isLoading) {
            binding.progressBar.show()
        } else {
            binding.progressBar.hide()
        }
        setParentGroup(value.parentHeader, value.parentGroupUiModel)
        setListHeader(value.listHeader)

        adapter.setItemsWithDiffs(
            value.selectGroupUiModelList,
            CommonDiffUtilCallback(adapter.items, value.selectGroupUiModelList)
        )
        // A non-null error from the state is shown through ErrorHandler on the hosting activity.
        value.error.get(value)?.let { ErrorHandler.handleError(requireActivity(), it) }

        // A non-null checkLoadMore makes the listener check the list now instead of waiting for
        // the next scroll event.
        if (value.checkLoadMore.get(value) != null) {
            listLoadMoreListener.trigger(binding.listGroups)
        }
    }

    private fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelsFactory)[SelectGroupsViewModel::class.java]
        viewModel.observeUiState(this, this)
    }

    private fun initializeAdapter() {
        binding.listGroups.layoutManager =
            LinearLayoutManager(requireContext())
        binding.listGroups.adapter = adapter
        // Without an item animator, diffed updates appear without change animations.
        binding.listGroups.itemAnimator = null
        binding.listGroups.addOnScrollListener(this.listLoadMoreListener)

        // runCatching swallows the ClassCastException thrown when the activity is not a
        // SelectGroupListener, so the tap just does nothing.
        adapter.addDelegate(
            SelectGroupsAdapterDelegate { groupUiModel ->
                runCatching {
                    (requireActivity() as SelectGroupListener).onGroupSelected(groupUiModel)
                }
            }
        )
    }

    /**
     * These views are only ever set to VISIBLE here, so a null header or group leaves them in
     * their earlier state.
     */
    private fun setParentGroup(header: String?, parentGroup: SelectGroupUiModel?) {
        header?.let {
            binding.textParentHeader.containerHeader.visibility = View.VISIBLE
            binding.textParentHeader.textListHeader.text = it
        }
        parentGroup?.let {
            binding.textParentGroup.containerGroup.visibility = View.VISIBLE
            // With a URL, Glide loads a circle-cropped image with a placeholder. Otherwise a text
            // avatar in the icon typeface is shown on a background tinted with the toolbar color.
            if (it.avatarUrl != null) {
                binding.textParentGroup.textAvatar.visibility = View.GONE
                binding.textParentGroup.imgAvatar.visibility = View.VISIBLE
                GlideApp.with(this)
                    .load(it.avatarUrl)
                    .placeholder(R.drawable.icons_user_avatar_placeholder)
                    .circleCrop()
                    .into(binding.textParentGroup.imgAvatar)
            } else {
                binding.textParentGroup.imgAvatar.visibility = View.GONE
                binding.textParentGroup.textAvatar.visibility = View.VISIBLE
                binding.textParentGroup.textAvatar.typeface =
                    TypefaceUtils.getTypefaceAwesome(requireContext())
                (binding.textParentGroup.textAvatar.background as GradientDrawable)
                    .setColor(NetworkColors.getInstance().toolbarBgColor)
                binding.textParentGroup.textAvatar.text = it.avatarText
            }
            binding.textParentGroup.textMainText.text = it.name
            binding.textParentGroup.textSubText.visibility = View.GONE
            // Tapping the parent row reports the parent group itself to the activity, with the
            // same runCatching guard as list rows.
            binding.textParentGroup.containerGroup.setOnClickListener { _ ->
                runCatching {
                    (requireActivity() as SelectGroupListener).onGroupSelected(it)
                }
            }
        }
    }

    private fun setListHeader(header: String?) {
        header?.let {
            binding.textHeader.containerHeader.visibility = View.VISIBLE
            binding.textHeader.textListHeader.text = it
        }
    }

    interface SelectGroupListener {
        fun onGroupSelected(model: SelectGroupUiModel)
    }

    companion object {
        /**
         * Holds the fully qualified class name.
         */
        var TAG: String = SelectGroupsFragment::class.java.name

        /**
         * groupEid is kept in the arguments, so a recreated fragment shows the same level.
         */
        fun newInstance(groupEid: String?) = SelectGroupsFragment().apply {
            this.groupEid = groupEid
        }
    }
}
