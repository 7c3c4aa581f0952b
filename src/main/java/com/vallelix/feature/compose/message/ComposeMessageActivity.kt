/*
 * Builds its layout in code around an EditText and runs the save as a coroutine bound to the
 * activity's lifecycle. The network and comment eids come from the extras written by
 * editCommentIntent. The text is filled from the local database only on a fresh start.
 */
package com.vallelix.feature.compose.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.error.ErrorHandler
import com.vallelix.module.data.model.api.request.CommentRequest
import com.vallelix.storage.IDBHandler
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nl.vallelix.pennconnect.R

/**
 * Edits the text of a comment: it starts from the stored text, and Save sends the new text to
 * the server and stores the comment as changed, then closes.
 */
class ComposeMessageActivity : AppCompatActivity() {

    @Inject
    lateinit var vallelixServiceCo: VallelixServiceCo

    @Inject
    lateinit var dbHandler: IDBHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so dbHandler is set before the text is read from
        // it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Both eids are required: a start without these extras throws a NullPointerException here.
        val networkEid = intent.getStringExtra(EXTRA_NETWORK_EID)!!
        val commentEid = intent.getStringExtra(EXTRA_COMMENT_EID)!!
        title = intent.getStringExtra(EXTRA_COMPOSE_TITLE)
        val padding = resources.getDimensionPixelSize(R.dimen.margin_card_vertical) * 2
        val text = EditText(this).apply {
            id = R.id.composeMessageEditText
            // Filled only on a fresh start; after recreation the EditText restores the typed text
            // under its id, and reading the database again would replace it.
            if (savedInstanceState == null) setText(dbHandler.getMessage(commentEid)?.text)
        }
        val save = Button(this).apply { setText(R.string.ACTION_SAVE) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(title) })
            addView(text)
            addView(save)
        })
        save.setOnClickListener {
            // Disabled while the request runs, so a second tap can't send the edit twice; only a
            // failure enables it again.
            save.isEnabled = false
            lifecycleScope.launch {
                try {
                    val comment = vallelixServiceCo.editComment(networkEid, commentEid, CommentRequest(text.text.toString()))
                    // The comment the server sends back is what gets stored, so the local copy
                    // matches the server.
                    dbHandler.addMessage(comment)
                    finish()
                } catch (e: CancellationException) {
                    // A cancellation, such as the activity closing mid-request, is passed on, so
                    // it shows no error toast and leaves the button alone.
                    throw e
                } catch (e: Exception) {
                    // The button comes back so the user can retry with the same text.
                    save.isEnabled = true
                    ErrorHandler.handleError(this@ComposeMessageActivity, e)
                }
            }
        }
    }

    companion object {
        const val EXTRA_NETWORK_EID = "networkEid"
        const val EXTRA_COMMENT_EID = "commentEid"
        const val EXTRA_COMPOSE_TITLE = "composeTitle"

        /**
         * Use this to start the activity, because onCreate requires both eid extras.
         */
        fun editCommentIntent(context: Context, networkEid: String, commentEid: String, composeTitle: String): Intent =
            Intent(context, ComposeMessageActivity::class.java)
                .putExtra(EXTRA_NETWORK_EID, networkEid)
                .putExtra(EXTRA_COMMENT_EID, commentEid)
                .putExtra(EXTRA_COMPOSE_TITLE, composeTitle)
    }
}
