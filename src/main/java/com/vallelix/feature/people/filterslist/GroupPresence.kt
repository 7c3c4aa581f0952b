package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.domain.GroupModel

// Tells for each list of the pair whether it holds any groups.
internal fun groupPresenceOf(pair: Pair<List<GroupModel>, List<GroupModel>>): Pair<Boolean, Boolean> {
    // The first list holds business units yet is reported as communities; an empty list gives
    // false, never an error.
    val hasCommunities = pair.first.isNotEmpty()
    val hasDepartments = pair.second.isNotEmpty()
    return Pair(hasCommunities, hasDepartments)
}
