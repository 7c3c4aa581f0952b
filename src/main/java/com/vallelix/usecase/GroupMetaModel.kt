package com.vallelix.usecase

/**
 * What loading one page of groups tells beyond the groups themselves, which go to the repository.
 */
data class GroupMetaModel(val hasMore: Boolean)
