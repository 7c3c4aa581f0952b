package com.vallelix.storage.repository

import com.vallelix.module.data.model.api.response.EventReminderResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The default event reminders of each network, as the server last confirmed them.
 */
class DefaultEventRemindersRepository {
    private val reminders = MutableStateFlow<Map<String, List<EventReminderResponse>>>(emptyMap())

    fun update(networkEid: String, defaultReminders: List<EventReminderResponse>) {
        // A new list replaces only that network's old one; the lists of other networks stay as
        // they are.
        reminders.update { it + (networkEid to defaultReminders) }
    }
}
