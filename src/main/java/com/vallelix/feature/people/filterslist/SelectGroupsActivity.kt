/*
 * Lets the user walk down a tree of groups and return one of them as the activity result. Each tap
 * in a SelectGroupsFragment arrives in onGroupSelected. A group with children opens a new fragment
 * level on the back stack. A group without children finishes the activity with RESULT_OK, putting
 * its eid under PeopleListFragment.EXTRA_FILTER_GROUP_EID. The toolbar's home item cancels from
 * any depth, and back steps up one level with a reverse slide.
 */
package com.vallelix.feature.people.filterslist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.vallelix.feature.people.peoplelist.PeopleListFragment
import com.vallelix.ui.models.SelectGroupUiModel
import com.vallelix.util.NetworkColorUtils

import dagger.android.AndroidInjection

import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.ActivitySelectGroupsBinding

class SelectGroupsActivity : AppCompatActivity(), SelectGroupsFragment.SelectGroupListener {
    private lateinit var binding: ActivitySelectGroupsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivitySelectGroupsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initializeToolbar()
        // A null eid shows the top level, which is not put on the back stack. After recreation the
        // fragment manager restores the levels and their back stack.
        if (savedInstanceState == null) addSelectGroupsFragment(null)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This is called after super so the reverse slide also applies when back finishes the
        // activity from the top level, since no level is left to pop.
        overridePendingTransition(R.anim.activity_slide_back_in, R.anim.activity_slide_back_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's navigation icon, the close icon set below. It ends
        // the picker with RESULT_CANCELED and no data.
        return if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun initializeToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_close)
        binding.toolbar.title = getString(R.string.TITLE_SHOWING)
        setSupportActionBar(binding.toolbar)
        NetworkColorUtils.updateToolbarAndStatusBarColors(this, binding.toolbar)
    }

    private fun addSelectGroupsFragment(groupEid: String?) {
        val fragment = SelectGroupsFragment.newInstance(groupEid = groupEid)
        // Each deeper level is tagged and named on the back stack by its eid, so back pops it and
        // shows the level above.
        if (groupEid != null) {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.activity_slide_in,
                    R.anim.activity_slide_out,
                    R.anim.activity_slide_back_in,
                    R.anim.activity_slide_back_out
                )
                .replace(R.id.fragmentContainer, fragment, groupEid)
                .addToBackStack(groupEid)
                .commit()
        } else {
            // The top level is not added to the back stack, so pressing back here finishes the
            // activity.
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.activity_slide_in,
                    R.anim.activity_slide_out,
                    R.anim.activity_slide_back_in,
                    R.anim.activity_slide_back_out
                )
                .replace(R.id.fragmentContainer, fragment)
                .commit()
        }
    }

    override fun onGroupSelected(groupUiModel: SelectGroupUiModel) {
        // For example, a group with hasChildren true opens its children as a new level, while one
        // with false returns its eid at once.
        if (groupUiModel.hasChildren) {
            addSelectGroupsFragment(groupEid = groupUiModel.groupEid)
        } else {
            returnSelectGroupsResult(groupUiModel.groupEid)
        }
    }

    private fun returnSelectGroupsResult(groupEid: String?) {
        val intent = Intent()
        intent.putExtra(PeopleListFragment.EXTRA_FILTER_GROUP_EID, groupEid)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        var TAG: String = SelectGroupsActivity::class.java.name

        fun getIntent(context: Context): Intent = Intent(context, SelectGroupsActivity::class.java)
    }
}
