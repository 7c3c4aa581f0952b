package com.vallelix.module.data.model.domain

/**
 * BUSINESS_UNITS and DEPARTMENTS are the organization's top level; LOCAL_DEPARTMENTS are the
 * children of a business unit; EXTERNAL_MY_GROUPS are the groups of an external user (the groups
 * the user is a member of); NETWORK_GROUPS are all the network's groups.
 */
enum class GroupsCollectionType {
    BUSINESS_UNITS,
    DEPARTMENTS,
    LOCAL_DEPARTMENTS,
    /**
     * Kept apart from the organization chart's levels above.
     */
    EXTERNAL_MY_GROUPS,
    NETWORK_GROUPS
}
