package com.vallelix.usecase

import com.vallelix.module.data.model.api.response.MessageResponse

/**
 * The lists a message is stored in: the network's timeline and, for a message posted in a group,
 * that group's.
 */
class GetMessageContainerIdsUseCase {
    /**
     * A null containerEid gives just the network; a containerEid equal to networkId appears only
     * once.
     */
    fun execute(message: MessageResponse, networkId: String): Array<String> =
        listOfNotNull(networkId, message.containerEid).distinct().toTypedArray()
}
