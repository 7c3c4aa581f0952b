package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.UserResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A user of the network, as the server has it.
 */
class GetUserUseCaseCo(
    private val vallelixServiceCo: VallelixServiceCo
) {
    /**
     * Cold flow: each collection asks the server again and emits exactly once.
     */
    fun observeUser(networkEid: String, userEid: String): Flow<UserResponse> = flow {
        emit(vallelixServiceCo.getUser(networkEid, userEid))
    }
}
