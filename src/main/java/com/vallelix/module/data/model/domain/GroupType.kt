package com.vallelix.module.data.model.domain

enum class GroupType {
    NETWORK,
    BUSINESS_UNIT,
    DEPARTMENT,
    LOCAL_DEPARTMENT
}
