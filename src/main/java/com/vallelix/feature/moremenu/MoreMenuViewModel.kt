/*
 * Holds the more menu's state and folds each interactor result into its one matching field: user,
 * toggles or menu items. The default has none of them, so until results arrive no toggled or
 * custom entry shows. load posts the only action.
 */
package com.vallelix.feature.moremenu

import com.vallelix.module.data.model.api.response.FeaturesResponse
import com.vallelix.module.data.model.domain.MenuItemModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.viewmodel.coroutines.CoViewModel

/**
 * What the more menu shows; toggles is null until the network's feature toggles are known, and
 * until then no toggled entry shows.
 */
data class MoreMenuState(
    val user: UserModel?,
    val toggles: FeaturesResponse?,
    val menuItems: List<MenuItemModel>
)

class MoreMenuViewModel(interactor: MoreMenuInteractor) :
    CoViewModel<MoreMenuAction, MoreMenuResult, MoreMenuState>(interactor) {

    override fun getDefaultState() = MoreMenuState(null, null, emptyList())

    override fun stateReducer(): (MoreMenuState, MoreMenuResult) -> MoreMenuState = { prevState, result ->
        when (result) {
            is MoreMenuResult.UserLoaded -> prevState.copy(user = result.user)
            is MoreMenuResult.TogglesLoaded -> prevState.copy(toggles = result.toggles)
            is MoreMenuResult.MenuLoaded -> prevState.copy(menuItems = result.menuItems)
        }
    }

    /**
     * Safe to call repeatedly: the interactor replaces the previous load rather than adding to it.
     */
    fun load() {
        postAction(MoreMenuAction.Load)
    }
}
