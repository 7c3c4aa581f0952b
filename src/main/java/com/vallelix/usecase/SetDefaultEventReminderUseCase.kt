/*
 * Saves the default event reminders for a network on the server and caches what the server
 * returns.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.SettingsService
import com.vallelix.module.data.model.api.request.SetEventRemindersRequest
import com.vallelix.module.data.model.api.response.EventReminderResponse
import com.vallelix.module.data.model.domain.ReminderModel
import com.vallelix.storage.repository.DefaultEventRemindersRepository

class SetDefaultEventReminderUseCase(
    private val settingsService: SettingsService,
    private val defaultEventRemindersRepository: DefaultEventRemindersRepository
) {
    suspend fun execute(networkEid: String, reminders: List<ReminderModel>) {
        val response = settingsService.setDefaultEventReminderSettings(
            networkEid = networkEid,
            setEventReminders = SetEventRemindersRequest(reminders)
        )
        // The cache is built from the response, not the input, and each entry keeps minutesBefore
        // with the flag set to true. If the service call throws, the repository is not updated.
        val defaultReminders = response.data.reminders.map { reminder ->
            EventReminderResponse(reminder.minutesBefore, true)
        }
        defaultEventRemindersRepository.update(networkEid, defaultReminders)
    }
}
