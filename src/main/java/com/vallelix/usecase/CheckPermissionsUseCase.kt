package com.vallelix.usecase

/**
 * Checks the signed-in user's permissions in the network; no member is used yet.
 */
class CheckPermissionsUseCase
