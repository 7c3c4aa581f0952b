package com.vallelix.storage.repository.poll

/**
 * The answers of the poll being composed; no member is used yet.
 */
class AnswersRepository
