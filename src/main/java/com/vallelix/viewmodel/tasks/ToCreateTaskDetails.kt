package com.vallelix.viewmodel.tasks

import com.vallelix.usecase.CreateTaskUseCase

/**
 * Carries only recipient fields and tags across; isMemberOfGroupRecipient becomes isGroup.
 */
private fun CreateTaskUseCase.CreateTaskParams.toCreateTaskDetails(): CreateTaskResult.CreateTaskDetails {
    return CreateTaskResult.CreateTaskDetails(
        recipientEid = recipientEid,
        recipientName = recipientName,
        recipientIconUrl = recipientIconUrl,
        isGroup = isMemberOfGroupRecipient,
        tags = tags,
    )
}
