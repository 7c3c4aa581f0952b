/*
 * Binds UserListItem rows for a delegating RecyclerView adapter. The delegate claims every
 * UserListItem, inflates item_user into a ViewHolder, and the holder fills the name and email
 * views. The email view is shown only when the constructor flag is on and the item has an email.
 */
package com.vallelix.feature.user.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate
import com.vallelix.extensions.inflater
import com.vallelix.extensions.setVisible
import nl.vallelix.pennconnect.R

/**
 * A user row: the name and, when shouldDisplayEmail and the user has one, the email address.
 */
class UserAdapterDelegate(
    private val shouldDisplayEmail: Boolean
) : AdapterDelegate<UserListItem, UserAdapterDelegate.ViewHolder> {

    /**
     * The view type is derived from the class, so every instance of this delegate reports the same
     * type, whatever its flag.
     */
    override fun getViewType(): Int = this::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int): Boolean = item is UserListItem

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent.context.inflater.inflate(R.layout.item_user, parent, false))

    override fun onBindViewHolder(item: UserListItem, holder: ViewHolder) = holder.bind(item)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textName: TextView = itemView.findViewById(R.id.textName)
        private val textEmail: TextView = itemView.findViewById(R.id.textEmail)

        fun bind(user: UserListItem) {
            textName.text = user.name
            textEmail.text = user.email
            // Visibility is set on every bind because a recycled holder still carries the previous
            // row's state.
            textEmail.setVisible(shouldDisplayEmail && user.email != null)
        }
    }
}
