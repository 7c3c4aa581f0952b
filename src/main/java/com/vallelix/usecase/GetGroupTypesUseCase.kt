package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.storage.IDBHandler

class GetGroupTypesUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler
) {
    /** The network's group types as stored; fetched from the server and stored when none are. */
    suspend fun getGroupTypes(networkEid: String): List<GroupTypeResponse> =
        dbHandler.getGroupTypes(networkEid).orEmpty().ifEmpty {
            // The fetched list is stored and then returned unchanged.
            vallelixServiceCo.getGroupTypes(networkEid).also { dbHandler.replaceGroupTypes(it, networkEid) }
        }
}
