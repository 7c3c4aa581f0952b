/*
 * Hosts one CommentsListFragment for the network and message eids put in the intent by getIntent,
 * and refreshes that fragment on a swipe down.
 */
package com.vallelix.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.vallelix.ui.fragments.CommentsListFragment
import nl.vallelix.pennconnect.R

/**
 * The comments of one message. Pulling down loads them again from the first one.
 */
class CommentsActivity : AppCompatActivity() {

    /**
     * Looked up on each access rather than held, so it finds the fragment restored after
     * recreation; the cast throws if the container holds another fragment.
     */
    private val commentsListFragment: CommentsListFragment
        get() = supportFragmentManager.findFragmentById(R.id.commentsListContainer) as CommentsListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comments)
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second one. Both extras must be present, or the !! throws.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.commentsListContainer,
                    CommentsListFragment.newInstance(intent.getStringExtra(EXTRA_NETWORK_EID)!!, intent.getStringExtra(EXTRA_MESSAGE_EID)!!)
                )
                .commit()
        }
        findViewById<SwipeRefreshLayout>(R.id.commentsSwipeRefreshLayout).apply {
            setOnRefreshListener {
                commentsListFragment.onRefresh()
                // The spinner stops at once, not when the reloaded comments arrive.
                isRefreshing = false
            }
        }
    }

    companion object {
        const val EXTRA_NETWORK_EID = "networkEid"
        const val EXTRA_MESSAGE_EID = "messageEid"

        fun getIntent(context: Context, networkEid: String, messageEid: String): Intent =
            Intent(context, CommentsActivity::class.java)
                .putExtra(EXTRA_NETWORK_EID, networkEid)
                .putExtra(EXTRA_MESSAGE_EID, messageEid)
    }
}
