package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.ReactableModel

/**
 * The reactions of an item as shown: whether and how the user reacted, the total as text (null
 * when there is none) and the number of each reaction type.
 */
data class Reactions(
    val isReacted: Boolean,
    val reactionType: ReactableModel.ReactionType?,
    val count: String?,
    val likeCount: Int,
    val loveCount: Int,
    val celebrateCount: Int,
    val laughCount: Int,
    val surprisedCount: Int,
    val sadCount: Int
)

/** An item that can be reacted to. */
interface Reactable {
    val eid: String
    /**
     * count is text that is null when there are none. The per-type counts are numbers, 0 when
     * absent.
     */
    val reactions: Reactions
}
