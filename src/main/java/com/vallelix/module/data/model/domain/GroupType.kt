package com.vallelix.module.data.model.domain

/**
 * BASIC: a group that is not part of the organization chart (its members join it themselves).
 */
enum class GroupType {
    NETWORK,
    BUSINESS_UNIT,
    DEPARTMENT,
    LOCAL_DEPARTMENT,
    /**
     * Also the fallback when the server sends no group type.
     */
    BASIC
}
