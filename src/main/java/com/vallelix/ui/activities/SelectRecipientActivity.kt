/*
 * The start intent from getStartIntent supplies the network eid and the title. onCreate installs
 * the tap listener first, then a coroutine tied to the activity's lifecycle pages through the
 * user's groups with GroupsListFragment.fetchAll and shows their names. The groups field is shared
 * by the loader and the tap listener: a row's position indexes it directly, so the rows shown and
 * the list held must keep the same order. Until loading ends the list has no adapter, so there is
 * no row to tap.
 */
package com.vallelix.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.error.ErrorHandler
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.ui.fragments.GroupsListFragment
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nl.vallelix.pennconnect.R

/**
 * Picks a group of the network as the recipient of a message of the given type: the groups that
 * the user is a member of, from the server. A tap ends it with RESULT_OK and the group in
 * RECIPIENT_EID, RECIPIENT_NAME, RECIPIENT_ICON_URL and EXTRA_IS_GROUP_MEMBER.
 */
class SelectRecipientActivity : AppCompatActivity() {

    /**
     * Filled by AndroidInjection.inject, which onCreate calls before anything else, so the loader
     * can rely on it.
     */
    @Inject lateinit var vallelixServiceCo: VallelixServiceCo

    /**
     * Empty until the fetch succeeds; the tap listener reads it by row position.
     */
    private var groups: List<GroupResponse> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = intent.getStringExtra(EXTRA_TITLE)
        val listView = findViewById<ListView>(R.id.listView)
        listView.setOnItemClickListener { _, _, position, _ ->
            val group = groups[position]
            setResult(
                RESULT_OK,
                Intent().putExtra("RECIPIENT_EID", group.eid)
                    .putExtra("RECIPIENT_NAME", group.name)
                    .putExtra("RECIPIENT_ICON_URL", group.defaultEmblemThumbnailUrl)
                    .putExtra("EXTRA_IS_GROUP_MEMBER", true)
            )
            finish()
        }
        // Cancellation is rethrown so that it ends the coroutine instead of being reported. Any
        // other failure goes to ErrorHandler and leaves the list without rows. A missing network
        // eid extra throws inside the try and is reported the same way.
        lifecycleScope.launch {
            try {
                // groups is assigned before the adapter is set, so every row that appears already
                // has its entry in the list.
                groups = GroupsListFragment.fetchAll(
                    vallelixServiceCo, intent.getStringExtra(EXTRA_NETWORK_EID)!!, GroupsCollectionType.EXTERNAL_MY_GROUPS
                )
                // orEmpty gives a nameless group an empty row, so the row count stays equal to
                // groups.size and positions still match.
                listView.adapter = ArrayAdapter(this@SelectRecipientActivity, android.R.layout.simple_list_item_1, groups.map { it.name.orEmpty() })
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                ErrorHandler.handleError(this@SelectRecipientActivity, t)
            }
        }
    }

    /**
     * The extra keys are private, so getStartIntent is the way callers fill them.
     */
    companion object {
        private const val EXTRA_NETWORK_EID = "EXTRA_NETWORK_EID"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_RECIPIENT_TYPES = "EXTRA_RECIPIENT_TYPES"

        /** type: the kind of message (e.g. "task"); recipientTypes: the kinds of recipient asked for. */
        fun getStartIntent(
            context: Context,
            networkEid: String,
            type: String,
            recipientTypes: List<String>,
            title: String
        ): Intent = Intent(context, SelectRecipientActivity::class.java)
            .putExtra(EXTRA_NETWORK_EID, networkEid)
            .putExtra(EXTRA_TYPE, type)
            .putStringArrayListExtra(EXTRA_RECIPIENT_TYPES, ArrayList(recipientTypes))
            .putExtra(EXTRA_TITLE, title)
    }
}
