package com.vallelix.storage.repository.auth

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.dagger.IoDispatcher
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The signed-in user's session on the server.
 */
class AuthRepository(
    private val service: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils,
    @IoDispatcher ioDispatcher: CoroutineDispatcher
) {
    /**
     * SupervisorJob keeps one failed request from cancelling the scope, so later calls can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Ends the stored session on the server, so that its token no longer works there. The token is
     * read at the call, so storage may be cleared right after; the callbacks run on a background
     * thread once the server has answered.
     */
    fun invalidateToken(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val token = sharedStorageUtils.accessToken
        // With no token, onError runs at once on the caller's thread and no request is made.
        if (token == null) {
            onError(IllegalStateException("No access token stored"))
            return
        }
        scope.launch {
            try {
                service.invalidateToken("Bearer $token")
            } catch (e: Exception) {
                onError(e)
                return@launch
            }
            // Runs only when the request returned without an exception.
            onSuccess()
        }
    }
}
