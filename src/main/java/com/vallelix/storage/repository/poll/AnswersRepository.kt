package com.vallelix.storage.repository.poll

/**
 * The answers of each poll being composed or edited, by poll id, in the order shown.
 */
class AnswersRepository {
    private val answers = mutableMapOf<String, List<String>>()

    fun setAnswers(pollId: String, pollAnswers: List<String>) {
        // Stores a copy, so later edits to the caller's list are not seen.
        answers[pollId] = pollAnswers.toList()
    }

    fun getAnswers(pollId: String): List<String> = answers[pollId].orEmpty()
}
