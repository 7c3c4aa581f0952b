package com.vallelix.usecase

import com.vallelix.module.data.model.api.request.PollRequest
import com.vallelix.storage.repository.poll.AnswersRepository
import com.vallelix.storage.repository.poll.ComposePollRepository

/**
 * The base of the use cases that send a composed poll: the request is built from what the compose
 * screen stored for the poll.
 */
open class PostPollUseCase(
    private val pollRepository: ComposePollRepository,
    private val pollAnswersRepository: AnswersRepository
) {
    /** The question and answers stored for the poll; a missing question goes as empty, which the server refuses. */
    protected fun pollRequest(pollId: String): PollRequest = PollRequest(
        question = pollRepository.getQuestion(pollId).orEmpty(),
        answers = pollAnswersRepository.getAnswers(pollId)
    )
}
