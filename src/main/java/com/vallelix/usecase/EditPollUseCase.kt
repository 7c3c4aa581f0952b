/*
 * Sends an edited poll, built by pollRequest(pollId) from the parent class, to the server. It then
 * reads the poll back and stores the resulting message locally under the container ids that
 * GetMessageContainerIdsUseCase gives for it.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.PollService
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.poll.AnswersRepository
import com.vallelix.storage.repository.poll.ComposePollRepository

class EditPollUseCase(
    private val pollService: PollService,
    private val dbHandler: IDBHandler,
    private val getMessageContainerIds: GetMessageContainerIdsUseCase,
    pollRepository: ComposePollRepository,
    pollAnswersRepository: AnswersRepository
) : PostPollUseCase(pollRepository, pollAnswersRepository) {

    suspend fun execute(networkId: String, pollId: String) {
        pollService.editPoll(networkId, pollId, pollRequest(pollId))
        // The poll is fetched again after the edit, so the stored message reflects the server's
        // state rather than the local request.
        val message = pollService.getPollCo(networkId, pollId)

        dbHandler.addMessage(message, *getMessageContainerIds.execute(message, networkId))
    }
}
