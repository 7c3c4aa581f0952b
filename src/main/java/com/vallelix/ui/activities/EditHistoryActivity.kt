/*
 * Shows a message's edit history in a vertical LinearLayout built in code: it fetches the versions
 * from the server in the lifecycle scope and adds one TextView per version, or hands any failure
 * to ErrorHandler.
 */
package com.vallelix.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.error.ErrorHandler
import com.vallelix.extensions.DATE_FORMATTER_DAY_MONTH_YEAR
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nl.vallelix.pennconnect.R

/**
 * The versions of an edited message, newest first, each with the day it was written.
 */
class EditHistoryActivity : AppCompatActivity() {

    @Inject
    lateinit var vallelixServiceCo: VallelixServiceCo

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setTitle(R.string.EDIT_HISTORY_TITLE)
        // Twice the card margin pads the whole list; each row gets half of that above and below.
        val padding = resources.getDimensionPixelSize(R.dimen.margin_card_vertical) * 2
        val list = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        setContentView(list)
        lifecycleScope.launch {
            try {
                val versions = vallelixServiceCo.getEditHistory(
                    intent.getStringExtra(EXTRA_NETWORK_EID)!!,
                    intent.getStringExtra(EXTRA_MESSAGE_EID)!!
                )
                // Rows are added only after the whole list arrives; an empty list leaves the
                // screen blank with no message.
                versions.reversed().forEach { version ->
                    list.addView(TextView(this@EditHistoryActivity).apply {
                        // listOfNotNull drops a missing date or text, so a row shows the day above
                        // the text, only one of them, or nothing when both are null.
                        text = listOfNotNull(version.createdAt?.format(DATE_FORMATTER_DAY_MONTH_YEAR), version.text).joinToString("\n")
                        setPadding(0, padding / 2, 0, padding / 2)
                    })
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving the screen stops the coroutine quietly
                // instead of reaching ErrorHandler as an error.
                throw e
            } catch (e: Exception) {
                ErrorHandler.handleError(this@EditHistoryActivity, e)
            }
        }
    }

    companion object {
        const val EXTRA_NETWORK_EID = "networkEid"
        const val EXTRA_MESSAGE_EID = "messageEid"

        fun getIntent(context: Context, networkEid: String, messageEid: String): Intent =
            Intent(context, EditHistoryActivity::class.java)
                .putExtra(EXTRA_NETWORK_EID, networkEid)
                .putExtra(EXTRA_MESSAGE_EID, messageEid)
    }
}
