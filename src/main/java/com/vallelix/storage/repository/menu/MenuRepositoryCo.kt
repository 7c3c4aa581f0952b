/*
 * Reads a network's menu items from the database handler on the injected IO dispatcher, so callers
 * may suspend from the main thread; nothing is cached, and each call reads again.
 */
package com.vallelix.storage.repository.menu

import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.domain.MenuItemModel
import com.vallelix.storage.IDBHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The custom menu of a network, as stored.
 */
class MenuRepositoryCo(
    private val dbHandler: IDBHandler,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun getMenu(networkEid: String): List<MenuItemModel> = withContext(ioDispatcher) {
        dbHandler.getMenu(networkEid)
    }
}
