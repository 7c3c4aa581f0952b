/*
 * Loads root-screen data for a network, choosing the load by the user's external flag, and emits
 * one triple into the given collector.
 */
package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.domain.UserModel

import kotlinx.coroutines.flow.FlowCollector

suspend fun SelectGroupsInteractor.emitRootScreen(
    collector: FlowCollector<Triple<Boolean, Boolean, List<RootScreenGroup>?>>,
    user: UserModel,
    action: SelectGroupsAction.GetRootScreen
) {
    // Anything but an explicit "not external" is handled as an external user
    val triple: Triple<Boolean, Boolean, List<RootScreenGroup>?> = if (user.isExternal != false) {
        Triple(false, false, loadRootScreenForExternalUser(action.networkEid))
    } else {
        loadRootScreenForInternalUser(action.networkEid).let {
            // Internal users keep the two loaded flags, but the group list slot is always null.
            Triple(
                it.first,
                it.second,
                null
            )
        }
    }
    collector.emit(triple)
}
