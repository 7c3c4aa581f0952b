/*
 * Builds the lockout screen model from an activity control statement, pairing its URL with a
 * localized confirm-agree switch label.
 */
package com.vallelix.feature.activitycontrol

import android.content.Context
import com.vallelix.module.data.model.domain.ActivityControlStatementModel
import nl.vallelix.pennconnect.R

class LockoutUiMapper(private val context: Context) {
    fun mapLockoutUiModel(statementModel: ActivityControlStatementModel): LockoutUiModel {
        // Arguments are positional, so the URL must stay first and the resource label second.
        return LockoutUiModel(
            statementModel.url,
            context.getString(R.string.ACTIVITY_CONTROL_CONFIRM_AGREE_SWITCH),
        )
    }
}
