package com.vallelix.extensions

import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.Reactable
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event

/** A reaction given (a long press picks the type) or taken back, on an item shown at source. */
fun AnalyticsWrapper.sendAnalyticsForReaction(
    reactable: Reactable,
    isLongClick: Boolean,
    reactionType: ReactableModel.ReactionType,
    source: String
) = logEvent(
    Event.SimpleEvent(
        "Reaction",
        mapOf(
            "source" to source,
            "type" to reactionType.name,
            "action" to if (isLongClick || !reactable.reactions.isReacted) "react" else "unreact",
            "longPress" to isLongClick.toString()
        )
    )
)

/** The reaction types were shown to pick from. */
fun AnalyticsWrapper.sendAnalyticsForSeeReactions(source: String) =
    logEvent(Event.SimpleEvent("See reactions", mapOf("source" to source)))

/** The list of who reacted to a comment was opened. */
fun AnalyticsWrapper.sendAnalyticsForCheckReactorsComment() =
    logEvent(Event.SimpleEvent("Check reactors", mapOf("source" to "Comment")))
