package com.vallelix.storage.repository.network

/**
 * Networks of the signed-in user; no member is used yet.
 */
class NetworkRepositoryCo
