/*
 * Shows how many users gave each reaction to a message, one text row per reaction type. The rows
 * come from a ReactionsCount passed as an intent extra, in a fixed order from like to sad. Types
 * with a count of zero are left out. ReactionsCount is parcelled by hand, writing and reading its
 * six counts in the same order.
 */
package com.vallelix.feature.reactions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import nl.vallelix.pennconnect.R

/**
 * The reactions to a message, by type: how many users gave each one.
 */
class ReactionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.REACTIONS_TITLE)
        // The typed overload of getParcelableExtra exists only on newer API levels, so the
        // deprecated one is used and its warning is suppressed.
        @Suppress("DEPRECATION")
        val counts = intent.getParcelableExtra<ReactionsCount>(EXTRA_COUNT)
        val padding = resources.getDimensionPixelSize(R.dimen.margin_card_vertical) * 2
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // A missing extra gives null, and orEmpty then turns it into no rows, leaving an empty
            // screen.
            counts?.let {
                listOf(
                    R.string.REACTION_LIKE to it.like,
                    R.string.REACTION_LOVE to it.love,
                    R.string.REACTION_CELEBRATE to it.celebrate,
                    R.string.REACTION_LAUGH to it.laugh,
                    R.string.REACTION_SURPRISED to it.surprised,
                    R.string.REACTION_SAD to it.sad
                )
            }.orEmpty().filter { (_, count) -> count > 0 }.forEach { (label, count) ->
                addView(TextView(context).apply { text = getString(R.string.REACTIONS_COUNT, getString(label), count) })
            }
        })
    }

    /** The number of users who gave each reaction. */
    data class ReactionsCount(
        val like: Int,
        val love: Int,
        val celebrate: Int,
        val laugh: Int,
        val surprised: Int,
        val sad: Int
    ) : Parcelable {

        /**
         * The write order must match the read order in createFromParcel. Swapping two writes would
         * swap those two counts after unparcelling.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            listOf(like, love, celebrate, laugh, surprised, sad).forEach(out::writeInt)
        }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0

        companion object {
            /**
             * JvmField makes CREATOR a static Java field, which is where Android looks for it when
             * unparcelling.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<ReactionsCount> {
                // Arguments are evaluated left to right, so the six reads fill like, love,
                // celebrate, laugh, surprised and sad in the order they were written.
                override fun createFromParcel(parcel: Parcel) = ReactionsCount(
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
                )

                override fun newArray(size: Int): Array<ReactionsCount?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val EXTRA_NETWORK_EID = "networkEid"
        const val EXTRA_MESSAGE_EID = "messageEid"
        /**
         * The same key is used by getReactionsIntent to put the counts and by onCreate to read
         * them back.
         */
        const val EXTRA_COUNT = "reactionsCount"
        const val EXTRA_SOURCE = "source"

        /** source names where the reactions were opened from, e.g. "Comment". */
        fun getReactionsIntent(context: Context, networkEid: String, eid: String, reactionsCount: ReactionsCount, source: String): Intent =
            Intent(context, ReactionsActivity::class.java)
                .putExtra(EXTRA_NETWORK_EID, networkEid)
                .putExtra(EXTRA_MESSAGE_EID, eid)
                .putExtra(EXTRA_COUNT, reactionsCount)
                .putExtra(EXTRA_SOURCE, source)
    }
}
