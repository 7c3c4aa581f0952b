package com.vallelix.viewmodel.tasks

import com.vallelix.usecase.CreateTaskUseCase

/**
 * Carries only recipient fields and tags across; a missing recipient eid becomes "".
 */
internal fun CreateTaskUseCase.CreateTaskParams.toCreateTaskDetails(): CreateTaskResult.CreateTaskDetails {
    return CreateTaskResult.CreateTaskDetails(
        recipientEid = recipientEid.orEmpty(),
        recipientName = recipientName,
        recipientIconUrl = recipientIconUrl,
        isMemberOfGroupRecipient = isMemberOfGroupRecipient,
        selectedTags = tags,
    )
}
