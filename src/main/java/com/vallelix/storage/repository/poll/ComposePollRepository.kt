package com.vallelix.storage.repository.poll

/**
 * The poll being composed; no member is used yet.
 */
class ComposePollRepository
