/*
 * Binds a timeline item's reaction, comment and extra-info counters to footer views in one render
 * call. The like button takes its selected state and reaction type. Each counter text view gets
 * its string, and each per-type reaction icon shows only when its count is positive. The whole
 * counter row turns invisible when all three strings are null or empty.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.widget.TextView

import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.TimelineInteractions
import com.vallelix.ui.view.reactions.ReactionButton

import nl.vallelix.pennconnect.R

class InteractionRenderer(
    private val messageFooterLinearLayout: View,
    private val likeImageButton: View,
    private val countersLikesTextView: TextView,
    private val countersCommentsTextView: TextView,
    private val countersExtrasIcon: View?,
    private val countersExtrasTextView: TextView,
    private val countersLinearLayout: View,
    private val containerReactions: View,
) : Renderer<TimelineInteractions> {

    override fun render(item: TimelineInteractions) = with(item) {
        messageFooterLinearLayout.setVisible(true)
        // Any view gets the selected state, but only a ReactionButton also receives the reaction
        // type; plain views skip that call.
        likeImageButton.isSelected = reactions.isReacted

        (likeImageButton as? ReactionButton)?.setReaction(
            reactions.isReacted,
            reactions.reactionType
        )

        // Visibility depends only on null, so an empty count string leaves a visible but blank
        // view, while the row check below also treats empty as absent.
        countersLikesTextView.setVisible(reactions.count != null)
        countersLikesTextView.text = reactions.count

        countersCommentsTextView.text = comments
        countersCommentsTextView.setVisible(comments != null)

        // The icon is optional, so layouts without it only toggle the text.
        countersExtrasIcon?.setVisible(extraInfo != null)
        countersExtrasTextView.text = extraInfo
        countersExtrasTextView.setVisible(extraInfo != null)

        // Each icon follows its own count, so likeCount 3 with loveCount 0 shows the like icon and
        // hides the love icon.
        containerReactions.findViewById<View>(R.id.imgReactionLike).setVisible(reactions.likeCount > 0)
        containerReactions.findViewById<View>(R.id.imgReactionLove).setVisible(reactions.loveCount > 0)
        containerReactions.findViewById<View>(R.id.imgReactionCelebrate)
            .setVisible(reactions.celebrateCount > 0)
        containerReactions.findViewById<View>(R.id.imgReactionLaugh).setVisible(reactions.laughCount > 0)
        containerReactions.findViewById<View>(R.id.imgReactionSurprised)
            .setVisible(reactions.surprisedCount > 0)
        containerReactions.findViewById<View>(R.id.imgReactionSad).setVisible(reactions.sadCount > 0)

        // INVISIBLE keeps the row's space, unlike GONE. For example, count "", comments null and
        // extraInfo null hide the row but leave the footer height unchanged.
        countersLinearLayout.visibility = if (reactions.count.isNullOrEmpty() &&
            comments.isNullOrEmpty() &&
            extraInfo.isNullOrEmpty()
        ) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }
}
