/*
 * The checked eids live in one set that the start intent fills and each row's checkbox adds to or
 * removes from. The rows show only the tags fetched in onCreate, so the list stays empty until
 * they arrive. On done, the set becomes a list ordered and filtered by the fetched tags.
 */
package com.vallelix.feature.tasks.tags

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.error.ErrorHandler
import com.vallelix.extensions.inflater
import com.vallelix.module.data.model.api.response.TagResponse
import com.vallelix.storage.IDBHandler
import com.vallelix.util.SharedStorageUtils
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.RowTagBinding

/**
 * Picks the tags of a task from the network's tags, which it fetches from the server and stores.
 * It opens with the given tags checked; the done item of the app bar ends it with RESULT_OK and
 * the checked tags' eids in SELECTED_TAG_EID_LIST.
 */
class SelectTagsActivity : AppCompatActivity() {

    @Inject lateinit var vallelixServiceCo: VallelixServiceCo
    @Inject lateinit var dbHandler: IDBHandler
    @Inject lateinit var sharedStorageUtils: SharedStorageUtils

    private var tags: List<TagResponse> = emptyList()
    private lateinit var selectedTagEids: MutableSet<String>
    private val adapter = TagsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_tags)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = getString(R.string.TASK_TAGS)
        // A missing extra starts with nothing checked; the set also drops duplicate eids.
        selectedTagEids = intent.getStringArrayListExtra(SELECTED_TAG_EID_LIST).orEmpty().toMutableSet()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SelectTagsActivity)
            adapter = this@SelectTagsActivity.adapter
        }
        // The fetched tags replace the empty list and are stored for the network before the rows
        // are redrawn. Any failure is reported through ErrorHandler, and then the rows are not
        // redrawn.
        lifecycleScope.launch {
            try {
                val networkEid = sharedStorageUtils.networkEid!!
                tags = vallelixServiceCo.getTags(networkEid)
                dbHandler.saveTags(networkEid, tags)
                adapter.notifyDataSetChanged()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                ErrorHandler.handleError(this@SelectTagsActivity, t)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.actionDone) return super.onOptionsItemSelected(item)
        // In the order of the network's tags; when none were loaded, the tags it was given.
        val selected = if (tags.isEmpty()) intent.getStringArrayListExtra(SELECTED_TAG_EID_LIST).orEmpty()
        else tags.map { it.eid }.filter { it in selectedTagEids }
        // For example, tags a, b, c with c, x, a checked give [a, c]; x is not among the network's
        // tags and is dropped.
        setResult(RESULT_OK, Intent().putStringArrayListExtra(SELECTED_TAG_EID_LIST, ArrayList(selected)))
        finish()
        return true
    }

    /**
     * Reads the activity's tags and selectedTagEids directly and holds no items of its own, so
     * getItemCount is 0 until the fetch ends.
     */
    private inner class TagsAdapter : RecyclerView.Adapter<TagsAdapter.ViewHolder>() {

        override fun getItemCount() = tags.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(RowTagBinding.inflate(parent.context.inflater, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val tag = tags[position]
            with(holder.binding.checkBoxTag) {
                // A recycled row still holds the previous tag's listener. Setting isChecked with
                // that listener in place would add or remove the other tag's eid.
                setOnCheckedChangeListener(null)
                text = tag.name
                isChecked = tag.eid in selectedTagEids
                setOnCheckedChangeListener { _, checked ->
                    if (checked) selectedTagEids += tag.eid else selectedTagEids -= tag.eid
                }
            }
        }

        inner class ViewHolder(val binding: RowTagBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        const val SELECTED_TAG_EID_LIST = "SELECTED_TAG_EID_LIST"

        /**
         * The given eids become the initially checked set.
         */
        fun newIntent(context: Context, selectedTagEids: ArrayList<String>): Intent =
            Intent(context, SelectTagsActivity::class.java).putStringArrayListExtra(SELECTED_TAG_EID_LIST, selectedTagEids)
    }
}
