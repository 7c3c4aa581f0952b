package com.vallelix.usecase

/**
 * Submits the signed-in user's status; no member is used yet.
 */
class SubmitStatusUseCase
