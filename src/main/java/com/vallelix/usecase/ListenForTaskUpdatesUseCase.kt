package com.vallelix.usecase

/**
 * Live updates of the signed-in user's tasks; no member is used yet.
 */
class ListenForTaskUpdatesUseCase
