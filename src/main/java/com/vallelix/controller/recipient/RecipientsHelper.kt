package com.vallelix.controller.recipient

/**
 * The recipients chosen for messages of the signed-in user.
 */
class RecipientsHelper {

    /** Called at log-out; no recipients are kept yet, so there is nothing to clear. */
    fun clearAll() = Unit
}
