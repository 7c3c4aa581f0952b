package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.SetEventRemindersRequest
import com.vallelix.module.data.model.api.response.EventRemindersSettingsResponse
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The signed-in user's settings in a network.
 */
interface SettingsService {

    /** The answer holds the reminders as the server stored them. */
    @PUT("networks/{networkEid}/settings/event-reminders")
    suspend fun setDefaultEventReminderSettings(
        @Path("networkEid") networkEid: String,
        @Body setEventReminders: SetEventRemindersRequest
    ): EventRemindersSettingsResponse
}
