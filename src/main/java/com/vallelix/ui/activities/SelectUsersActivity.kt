/*
 * The start intent is built by one of the newIntent overloads and sets the network, the title,
 * single or multi select, and whether the signed-in user is listed. onCreate sets the choice mode
 * from isMultiSelect. loadUsers then pages through the server's users, drops the current user if
 * asked, and fills the list. The users field is shared by the tap listener and the done item,
 * which both index it by row position. In single-select mode a tap finishes at once; in
 * multi-select mode the done item collects the checked rows, and both paths end in finishWith.
 */
package com.vallelix.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.JavaOnlyMap
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.error.ErrorHandler
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.storage.IDBHandler
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nl.vallelix.pennconnect.R

/**
 * Picks one or more users of the network from the server's list, by name. The result
 * (RESULT_OK) carries the picked users' eids in SELECTED_USERS_EIDS; one user is picked with a
 * tap, several with the done item of the app bar.
 */
class SelectUsersActivity : AppCompatActivity() {

    @Inject lateinit var vallelixServiceCo: VallelixServiceCo
    @Inject lateinit var dbHandler: IDBHandler

    private lateinit var listView: ListView
    private var users: List<UserResponse> = emptyList()
    /**
     * Lazy because intent cannot be read while the activity is still being constructed; it is read
     * in onCreate, in loadUsers and when the menu is built.
     */
    private val isMultiSelect by lazy { intent.getBooleanExtra(EXTRA_MULTI_SELECT, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = intent.getStringExtra(EXTRA_TITLE)
        listView = findViewById(R.id.listView)
        // The row layout chosen in loadUsers follows the same flag, since only the multiple-choice
        // layout shows a check box for this mode.
        listView.choiceMode = if (isMultiSelect) AbsListView.CHOICE_MODE_MULTIPLE else AbsListView.CHOICE_MODE_NONE
        if (!isMultiSelect) {
            // No listener is set in multi-select mode, where a tap only toggles the row's check.
            listView.setOnItemClickListener { _, _, position, _ -> finishWith(listOf(users[position].eid)) }
        }
        // The network eid extra must be present; when the show-current-user extra is absent the
        // user is listed.
        loadUsers(intent.getStringExtra(EXTRA_NETWORK_EID)!!, intent.getBooleanExtra(EXTRA_SHOW_CURRENT_USER, true))
    }

    /**
     * Requests pages of PAGE_SIZE starting at offset loaded.size until a page comes back empty or
     * the server's total is reached. For example, a total of 120 fetches offsets 0, 50 and 100 and
     * stops with 120 users. The empty-page check also ends the loop if the server returns fewer
     * users than its total.
     */
    private fun loadUsers(networkEid: String, showCurrentUser: Boolean) = lifecycleScope.launch {
        try {
            val loaded = mutableListOf<UserResponse>()
            do {
                val page = vallelixServiceCo.getUsers(networkEid, null, loaded.size, PAGE_SIZE)
                loaded += page.embedded.users
            } while (page.embedded.users.isNotEmpty() && loaded.size < page.total)
            // With no active profile user the eid is null, and no user is filtered out.
            val currentUserEid = dbHandler.activeProfileUser?.eid
            users = loaded.filter { showCurrentUser || it.eid != currentUserEid }
            val layout = if (isMultiSelect) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1
            // A null fullName becomes an empty row, so the rows stay aligned with users.
            listView.adapter = ArrayAdapter(this@SelectUsersActivity, layout, users.map { it.fullName.orEmpty() })
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            ErrorHandler.handleError(this@SelectUsersActivity, t)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only multi-select mode gets the done item; returning true still shows the menu.
        if (isMultiSelect) menuInflater.inflate(R.menu.menu_select, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.actionDone) return super.onOptionsItemSelected(item)
        // A position that was never touched reads as unchecked.
        val checked = listView.checkedItemPositions
        // Walking users.indices keeps list order: rows 3 and 0 checked give the eids of users 0
        // and then 3. With nothing checked, the result is an empty list, still with RESULT_OK.
        finishWith(users.indices.filter { checked[it] }.map { users[it].eid })
        return true
    }

    private fun finishWith(eids: List<String>) {
        setResult(RESULT_OK, Intent().putStringArrayListExtra(SELECTED_USERS_EIDS, ArrayList(eids)))
        finish()
    }

    companion object {
        /**
         * Public so that callers can read the result extra.
         */
        const val SELECTED_USERS_EIDS = "SELECTED_USERS_EIDS"
        private const val EXTRA_NETWORK_EID = "EXTRA_NETWORK_EID"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_MULTI_SELECT = "EXTRA_MULTI_SELECT"
        private const val EXTRA_SHOW_CURRENT_USER = "EXTRA_SHOW_CURRENT_USER"
        private const val PAGE_SIZE = 50

        /**
         * Both overloads fill the same extras. The JavaScript-facing overload turns a missing
         * title key into an empty title and a missing selectMultiple key into single select,
         * always hides the current user, and turns a null network eid into an empty string.
         */
        fun newIntent(
            context: Context,
            networkEid: String,
            title: String,
            isMultiSelect: Boolean,
            showCurrentUser: Boolean
        ): Intent = Intent(context, SelectUsersActivity::class.java)
            .putExtra(EXTRA_NETWORK_EID, networkEid)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_MULTI_SELECT, isMultiSelect)
            .putExtra(EXTRA_SHOW_CURRENT_USER, showCurrentUser)

        /** nativeProps from the inbox: selectMultiple and title. */
        fun newIntent(context: Context, networkEid: String?, nativeProps: JavaOnlyMap): Intent = newIntent(
            context = context,
            networkEid = networkEid.orEmpty(),
            title = if (nativeProps.hasKey("title")) nativeProps.getString("title").orEmpty() else "",
            isMultiSelect = nativeProps.hasKey("selectMultiple") && nativeProps.getBoolean("selectMultiple"),
            showCurrentUser = false
        )
    }
}
