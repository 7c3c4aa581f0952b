package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.api.request.DeviceRequest
import com.vallelix.module.data.model.api.response.DeviceResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Registers this device's push channel id with the server for the signed-in user.
 */
class UpdateDeviceUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    @IoDispatcher ioDispatcher: CoroutineDispatcher
) {
    interface Listener {
        fun onSuccess(device: DeviceResponse?)
        fun onFailure(throwable: Throwable)
    }

    /**
     * SupervisorJob keeps one failed registration from cancelling later ones; the scope is never
     * cancelled here.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /** The channel id that the server last accepted, or null before the first registration. */
    @Volatile
    var lastRegisteredDeviceId: String? = null
        private set

    /** Registers in the background; the listener hears the outcome on the background thread. */
    fun updateDeviceId(channelId: String, listener: Listener) {
        // Returns at once; overlapping calls run in parallel and may finish in any order.
        scope.launch {
            val device = try {
                vallelixServiceCo.registerDevice(DeviceRequest(channelId))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                listener.onFailure(t)
                return@launch
            }
            // Set before onSuccess, so the listener already sees the new id.
            lastRegisteredDeviceId = channelId
            listener.onSuccess(device)
        }
    }
}
