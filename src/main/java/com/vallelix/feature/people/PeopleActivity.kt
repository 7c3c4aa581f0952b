/*
 * Shows the people list screen, optionally filtered by one group. onCreate reads that group's eid
 * from the launch intent, styles the toolbar, and on a fresh start adds a PeopleListFragment built
 * with the eid. getIntent builds the launch intent under the same extra key.
 */
package com.vallelix.feature.people

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.vallelix.feature.people.peoplelist.PeopleListFragment
import com.vallelix.util.NetworkColorUtils

import dagger.android.AndroidInjection

import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.ActivityPeopleBinding

class PeopleActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPeopleBinding
    /**
     * Null when the launch intent has no GROUP_EID extra; it is passed to the fragment unchanged.
     */
    private var filterGroupEid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are set before any restored
        // fragment attaches.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPeopleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        filterGroupEid = intent.getStringExtra("GROUP_EID")
        initializeToolbar()
        if (savedInstanceState == null) addPeopleListFragment()
    }

    private fun initializeToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        NetworkColorUtils.updateToolbarAndStatusBarColors(this, binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.title = getString(R.string.MENU_ITEM_PERSONS)
    }

    /**
     * Adds the fragment on the first onCreate only; after recreation the fragment manager restores
     * it.
     */
    private fun addPeopleListFragment() {
        val fragment = PeopleListFragment.newInstance(filterGroupEid)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragmentContainer, fragment)
            .commit()
    }

    companion object {
        /**
         * A null filterGroupEid still puts the key, so getStringExtra in onCreate reads back null.
         */
        fun getIntent(context: Context, filterGroupEid: String?): Intent =
            Intent(context, PeopleActivity::class.java).putExtra("GROUP_EID", filterGroupEid)
    }
}
