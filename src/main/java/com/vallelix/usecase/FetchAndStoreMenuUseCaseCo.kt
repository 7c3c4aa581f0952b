package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.dagger.IoDispatcher
import com.vallelix.storage.IDBHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Fetches the network's custom menu from the server and stores it in place of the one stored.
 */
class FetchAndStoreMenuUseCaseCo(
    private val service: VallelixServiceCo,
    private val dbHandler: IDBHandler,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun execute(networkEid: String) = withContext(ioDispatcher) {
        // The fetch also runs on ioDispatcher; if it throws, the stored menu stays as it was.
        dbHandler.saveMenu(networkEid, service.getMenu(networkEid))
    }
}
