package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.domain.GroupModel

/**
 * The groups an external user sees at the root of the picker (LoadRootScreen.groups).
 */
typealias RootScreenGroup = GroupModel
