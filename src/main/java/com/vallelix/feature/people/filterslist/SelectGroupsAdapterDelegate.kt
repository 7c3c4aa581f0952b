/*
 * Draws SelectGroupUiModel items as rows for a delegate-based RecyclerView adapter and passes row
 * taps to the given callback. The delegate claims any item of that type and uses its own class
 * hash as the view type. Each ViewHolder sets one click listener in init and keeps the last bound
 * model, so a tap reports the row's current item. bind chooses the avatar, shows or hides the
 * description, and shows the next arrow only for groups with children that are not of type
 * NETWORK.
 */
package com.vallelix.feature.people.filterslist

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallelix.api.GlideApp
import com.vallelix.controller.adapter.delegates.AdapterDelegate
import com.vallelix.extensions.inflater
import com.vallelix.extensions.setVisible
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.ui.models.SelectGroupUiModel
import com.vallelix.util.NetworkColors
import com.vallelix.util.TypefaceUtils

import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.ItemSelectGroupBinding

class SelectGroupsAdapterDelegate(
    private val onItemClick: (SelectGroupUiModel) -> Unit
) : AdapterDelegate<SelectGroupUiModel, SelectGroupsAdapterDelegate.ViewHolder> {

    /**
     * The type comes from the delegate's class, so every instance of this delegate shares one view
     * type.
     */
    override fun getViewType(): Int = this::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int): Boolean = item is SelectGroupUiModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemSelectGroupBinding.inflate(parent.context.inflater, parent, false))

    override fun onBindViewHolder(item: SelectGroupUiModel, holder: ViewHolder) = holder.bind(item)

    inner class ViewHolder(private val viewBinding: ItemSelectGroupBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        // bind sets this before the row is shown. The click listener reads it at tap time, so a
        // recycled holder reports its newest item.
        private lateinit var group: SelectGroupUiModel

        init {
            viewBinding.root.setOnClickListener {
                onItemClick.invoke(group)
            }
            // The cast needs the avatar background to be a GradientDrawable, or it throws. It is
            // tinted once per holder with the network toolbar color.
            viewBinding.textAvatar.typeface = TypefaceUtils.getTypefaceAwesome(itemView.context)
            (viewBinding.textAvatar.background as GradientDrawable).setColor(
                NetworkColors.getInstance().toolbarBgColor
            )
        }

        fun bind(group: SelectGroupUiModel) {
            this.group = group

            // avatar
            when {
                // An image URL wins, then avatar text, and otherwise a plain grey circle. Every
                // branch sets both views' visibility because holders are reused.
                group.avatarUrl != null -> {
                    viewBinding.textAvatar.visibility = View.GONE
                    viewBinding.imgAvatar.visibility = View.VISIBLE
                    GlideApp.with(itemView)
                        .load(group.avatarUrl)
                        .placeholder(R.drawable.grey_circle)
                        .circleCrop()
                        .into(viewBinding.imgAvatar)
                }
                group.avatarText != null -> {
                    viewBinding.imgAvatar.visibility = View.GONE
                    viewBinding.textAvatar.visibility = View.VISIBLE
                    viewBinding.textAvatar.text = group.avatarText
                }
                else -> {
                    viewBinding.textAvatar.visibility = View.GONE
                    viewBinding.imgAvatar.visibility = View.VISIBLE
                    GlideApp.with(itemView)
                        .load(R.drawable.grey_circle)
                        .circleCrop()
                        .into(viewBinding.imgAvatar)
                }
            }

            // content
            viewBinding.textMainText.text = group.name
            // The else branch hides the subtext, so a recycled row does not keep the previous
            // group's description.
            if (group.description != null) {
                viewBinding.textSubText.visibility = View.VISIBLE
                viewBinding.textSubText.text = group.description
            } else {
                viewBinding.textSubText.visibility = View.GONE
            }

            // next button
            viewBinding.imgNext.setVisible(group.hasChildren && group.groupType != GroupType.NETWORK)
        }
    }
}
