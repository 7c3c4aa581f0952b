/*
 * Holds the feature switches that a server response reports, one Boolean per JSON key, filled in
 * by Gson. Gson reads the key named in each @SerializedName, not the property name, so keys such
 * as pin_group_message or journeys_2 land in properties with other names, and changing an
 * annotation string changes which key is read.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * With no default values there is no no-argument constructor, so Gson creates the object without
 * running this constructor. A key missing from the JSON leaves its Boolean at false and leaves the
 * nullable userOnlineStatus at null.
 */
data class FeaturesResponse(
    @SerializedName("private_messages")
    val privateMessagesEnabled: Boolean,
    @SerializedName("polls")
    val pollsEnabled: Boolean,
    @SerializedName("event_reminders_v4")
    val eventRemindersEnabled: Boolean,
    @SerializedName("feature_announcements")
    val featureAnnouncementsEnabled: Boolean,
    @SerializedName("scheduled_news")
    val scheduledNewsEnabled: Boolean,
    @SerializedName("tracking_users")
    val trackingUsersEnabled: Boolean,
    @SerializedName("activity_control")
    val activityControlEnabled: Boolean,
    @SerializedName("advanced_user_deletion")
    val advancedUserDeletion: Boolean,
    @SerializedName("acknowledgeable_news")
    val acknowledgeableNews: Boolean,
    @SerializedName("search_v2")
    val searchV2: Boolean,
    @SerializedName("search_feedback")
    val searchFeedback: Boolean,
    @SerializedName("custom_menu")
    val customMenu: Boolean,
    @SerializedName("task_management")
    val taskManagement: Boolean,
    @SerializedName("task_management_feedback")
    val taskManagementFeedback: Boolean,
    @SerializedName("pin_group_message")
    val multiplePins: Boolean,
    @SerializedName("pinning_polls")
    val pinningPolls: Boolean,
    @SerializedName("email_notification_on_task_completion")
    val emailNotificationOnTaskCompletion: Boolean,
    @SerializedName("journeys_2")
    val employeeJourney: Boolean,
    @SerializedName("journeys_enrollment")
    val journeysEnrollment: Boolean,
    @SerializedName("user_online_status")
    val userOnlineStatus: Boolean?,
    @SerializedName("dynamic_pages")
    val dynamicPages: Boolean,
    @SerializedName("multiple_dynamic_pages")
    val multipleDynamicPages: Boolean,
    @SerializedName("terms_at_login")
    val termsAtLogin: Boolean,
    @SerializedName("personal_timeline")
    val personalTimeline: Boolean,
    @SerializedName("timeline_formatting")
    val timelineFormatting: Boolean,
)
