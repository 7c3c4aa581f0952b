package com.vallelix.feature.people.peoplelist

import com.vallelix.module.data.model.domain.GroupModel

sealed class PeopleListResult {
    data class NetworkSubscriptionLoaded(val isEnterprise: Boolean) : PeopleListResult()

    /**
     * The list's filter: the group to list the members of, or null for all people of the network.
     */
    data class FilterLoaded(val filterGroup: GroupModel?, val peopleFilterType: PeopleFilterType) : PeopleListResult()

    /**
     * Failures of either load, the subscription type or a filter, arrive here.
     */
    data class Error(val throwable: Throwable) : PeopleListResult()
}
