/*
 * Ends a poll on the server, then fetches it again to refresh the local copy.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.PollService
import com.vallelix.storage.IDBHandler

class EndPollUseCase(
    private val dbHandler: IDBHandler,
    private val pollService: PollService
) {

    suspend fun execute(containerId: String, pollId: String) {
        pollService.end(containerId, pollId)
        val message = pollService.getPollCo(containerId, pollId)

        // Only a message with this eid that is already stored gets updated; an uncached poll is
        // not inserted.
        if (dbHandler.getMessage(message.eid) != null) {
            dbHandler.addMessage(message)
        }
    }
}
