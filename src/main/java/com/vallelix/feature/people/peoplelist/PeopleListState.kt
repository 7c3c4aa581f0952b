package com.vallelix.feature.people.peoplelist

import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot

/**
 * isEnterprise shows the filter row; filterGroup is the group whose members are listed (null: the
 * whole network) and peopleFilterType how it was chosen.
 */
data class PeopleListState(
    val isEnterprise: Boolean,
    val filterGroup: GroupModel?,
    val peopleFilterType: PeopleFilterType,
    val error: OneShot<Throwable>
) : UiStateWithId by UiStateWithIdDelegate()
