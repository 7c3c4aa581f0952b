package com.vallelix.usecase

/**
 * Reads a file of the network; no member is used yet.
 */
class GetFileUseCaseCo
