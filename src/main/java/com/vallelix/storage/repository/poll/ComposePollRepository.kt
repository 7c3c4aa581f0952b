package com.vallelix.storage.repository.poll

/**
 * The question of each poll being composed or edited, by poll id.
 */
class ComposePollRepository {
    private val questions = mutableMapOf<String, String>()

    fun setQuestion(pollId: String, question: String) {
        questions[pollId] = question
    }

    /**
     * null when no question has been set for this poll id.
     */
    fun getQuestion(pollId: String): String? = questions[pollId]
}
