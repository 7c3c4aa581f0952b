/*
 * Applies a reaction, or its removal, to a message optimistically: the stored copy is changed
 * first and the server is called after. On any failure the stored copy is rolled back by applying
 * the opposite state, and the error is rethrown. The local update adjusts the total count, the
 * per-type stats and the user's own reaction flag and type, then writes the message back.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.storage.IDBHandler

class ReactMessageUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler
) {
    suspend fun execute(networkEid: String, messageEid: String, reacted: Boolean, type: ReactableModel.ReactionType) {
        // A missing message makes both local updates do nothing, but the server call is still
        // made.
        val message = dbHandler.getMessage(messageEid)

        try {
            updateMessage(message, reacted, type)
            if (reacted) {
                vallelixServiceCo.reactMessage(
                    networkEid = networkEid,
                    messageEid = messageEid,
                    type = MessageResponse.ReactionType.fromDomain(type).value
                )
            } else {
                vallelixServiceCo.unReactMessage(
                    networkEid = networkEid,
                    messageEid = messageEid
                )
            }
        } catch (e: Throwable) {
            updateMessage(message, !reacted, type)
            // Rethrowing after the rollback lets the caller see the failure.
            throw e
        }
    }

    private fun updateMessage(message: MessageResponse?, reacted: Boolean, type: ReactableModel.ReactionType) {
        message?.let { msg ->
            msg.endUserMetadata?.let { endUserMetadata ->
                // A change of reaction type leaves the number of reactions as it is.
                if (reacted != endUserMetadata.hasReacted) msg.numReactions = if (reacted) msg.numReactions + 1 else msg.numReactions - 1

                if (reacted) {
                    val newType = MessageResponse.ReactionType.fromDomain(type)
                    // Reacting again with the type already set first increments that stat, and the
                    // previous-type step below decrements it again, so a total of 3 goes to 4 and
                    // back to 3.
                    val stat = msg.reactionStats?.firstOrNull { it.type == newType }
                    updateMessageReactions(msg, true, newType, stat)
                }

                // This is read before endUserMetadata is overwritten below, so it is still the
                // reaction being replaced or removed.
                val previousType = msg.endUserMetadata.reactionType
                previousType?.let {
                    val previousStat = msg.reactionStats?.firstOrNull { it.type == previousType }
                    updateMessageReactions(msg, false, previousType, previousStat)
                }

                endUserMetadata.hasReacted = reacted
                endUserMetadata.reactionType = if (reacted) MessageResponse.ReactionType.fromDomain(type) else null

                dbHandler.addMessage(msg)
            }
        }
    }

    private fun updateMessageReactions(
        message: MessageResponse, add: Boolean,
        type: MessageResponse.ReactionType,
        stat: MessageResponse.ReactionStat?
    ) {
        // Each change swaps a stat for a new one with the adjusted total. A stat that drops from 1
        // is removed instead of being kept at 0, and removing a stat that is absent does nothing.
        when {
            stat != null && add -> {
                message.reactionStats?.remove(stat)
                message.reactionStats?.add(MessageResponse.ReactionStat(stat.total + 1, type))
            }
            stat != null && !add -> {
                message.reactionStats?.remove(stat)
                if (stat.total - 1 > 0) {
                    message.reactionStats?.add(MessageResponse.ReactionStat(stat.total - 1, type))
                }
            }
            stat == null && add -> {
                message.reactionStats?.add(MessageResponse.ReactionStat(1, type))
            }
        }
    }
}
