package com.vallelix.usecase

import android.content.Context
import nl.vallelix.pennconnect.R

/** Texts from the string resources, for classes that have no context of their own. */
class StringProvider(private val context: Context) {

    /**
     * Each property reads the resource on every access, so nothing is cached and the current
     * configuration applies.
     */
    val allPeopleTitle: String
        get() = context.getString(R.string.ALL_PEOPLE)

    val allPeopleDescription: String
        get() = context.getString(R.string.ALL_PEOPLE_DESCRIPTION)

    /** Where the user gives feedback on tasks. */
    val tasksFeedbackUrl: String
        get() = context.getString(R.string.TASKS_FEEDBACK_URL)

    /** "My" with the organization level's name, e.g. "My Department"; a missing name leaves just "My". */
    fun getMyOrganizationLabel(label: String?): String =
        context.getString(R.string.MY_ORGANIZATION_LABEL, label.orEmpty()).trim()

    // comments
    val deletedCommentText: String
        get() = context.getString(R.string.COMMENT_DELETED_TEXT)

    val translationLabel: String
        get() = context.getString(R.string.TRANSLATION_LABEL)

    val editCommentTitle: String
        get() = context.getString(R.string.COMMENT_EDIT_TITLE)

    val commentDeleted: String
        get() = context.getString(R.string.COMMENT_DELETED_SNACKBAR)

    val messageReported: String
        get() = context.getString(R.string.MESSAGE_REPORTED)

    val userReported: String
        get() = context.getString(R.string.USER_REPORTED)

    val messageBlocked: String
        get() = context.getString(R.string.MESSAGE_BLOCKED)

    val userBlocked: String
        get() = context.getString(R.string.USER_BLOCKED)

    /**
     * name is the format argument of the resource text.
     */
    fun fileDownloaded(name: String): String = context.getString(R.string.FILE_DOWNLOADED, name)
}
