/*
 * Turns the more menu's single Load action into a stream of results for its view model. Each Load
 * reads the stored network and merges three sources: the active user and the combined toggles,
 * both observed from storage, and a one-time fetch. That fetch fetches toggles and the menu, then
 * emits the stored menu. Results arrive in whatever order the sources produce them, and the
 * observed ones keep emitting as storage changes.
 */
package com.vallelix.feature.moremenu

import com.vallelix.feature.journeys.menu.ListenForJourneyUpdatesUseCase
import com.vallelix.module.data.model.api.response.FeaturesResponse
import com.vallelix.module.data.model.domain.MenuItemModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.service.MembershipsService
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.menu.MenuRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.CheckPermissionsUseCase
import com.vallelix.usecase.DownloadFileUseCaseCo
import com.vallelix.usecase.FetchAndStoreMenuUseCaseCo
import com.vallelix.usecase.GetFileUseCaseCo
import com.vallelix.usecase.ListenForTaskUpdatesUseCase
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * The only action, so every Load restarts the whole merged load below.
 */
sealed class MoreMenuAction {
    object Load : MoreMenuAction()
}

/**
 * Each result sets one field of MoreMenuState in the view model's reducer.
 */
sealed class MoreMenuResult {
    data class UserLoaded(val user: UserModel?) : MoreMenuResult()
    data class TogglesLoaded(val toggles: FeaturesResponse) : MoreMenuResult()
    data class MenuLoaded(val menuItems: List<MenuItemModel>) : MoreMenuResult()
}

/**
 * The more menu of the network the user is in: the signed-in user, the feature toggles that decide
 * which entries show, and the network's custom menu. Without a network (signed out) it loads
 * nothing.
 */
class MoreMenuInteractor(
    private val userRepository: UserRepository,
    networkRepository: NetworkRepositoryCo,
    dbHandler: IDBHandler,
    membershipsService: MembershipsService,
    private val menuRepository: MenuRepositoryCo,
    private val fetchAndStoreMenuUseCase: FetchAndStoreMenuUseCaseCo,
    private val toggleRepository: FeatureToggleRepositoryCo,
    checkPermissionsUseCase: CheckPermissionsUseCase,
    downloadFileUseCase: DownloadFileUseCaseCo,
    getFileUseCase: GetFileUseCaseCo,
    private val storageUtils: SharedStorageUtils,
    listenForTaskUpdatesUseCase: ListenForTaskUpdatesUseCase,
    listenForJourneyUpdatesUseCase: ListenForJourneyUpdatesUseCase
) : CoInteractor<MoreMenuAction, MoreMenuResult> {

    /**
     * flatMapLatest cancels the observations and any fetch still running from an earlier Load,
     * then starts them again. Calling load again, as each onViewCreated does, never doubles the
     * streams.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun actionProcessor(action: Flow<MoreMenuAction>): Flow<MoreMenuResult> =
        action.flatMapLatest {
            when (it) {
                MoreMenuAction.Load -> load()
            }
        }

    private fun load(): Flow<MoreMenuResult> {
        // The network is read once per Load. With none stored, no result is emitted and the state
        // keeps its default: no user, no toggles, no menu items.
        val networkEid = storageUtils.networkEid ?: return emptyFlow()
        // The two observed streams never finish on their own. They stop only when a later Load
        // replaces them or collection ends.
        return merge(
            userRepository.observeActiveUserCo().map { MoreMenuResult.UserLoaded(it.toNullable()) },
            toggleRepository.observeCombinedToggles().map { MoreMenuResult.TogglesLoaded(it) },
            flow {
                // When the server cannot be reached, the toggles and menu stored last are shown.
                runCatching { toggleRepository.fetchToggles(networkEid) }
                    .onFailure { Logger.reportWarning(TAG, "Fetching the feature toggles failed", it) }
                // Each fetch has its own runCatching, so a failed toggles fetch still lets the
                // menu be fetched.
                runCatching { fetchAndStoreMenuUseCase.execute(networkEid) }
                    .onFailure { Logger.reportWarning(TAG, "Fetching the menu failed", it) }
                // Emitted once, after both fetches, from whatever the repository holds, whether or
                // not the menu fetch succeeded.
                emit(MoreMenuResult.MenuLoaded(menuRepository.getMenu(networkEid)))
            }
        )
    }

    companion object {
        private val TAG = MoreMenuInteractor::class.java.simpleName
    }
}
