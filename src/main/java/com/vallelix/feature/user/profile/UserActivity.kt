/*
 * Shows a user's profile as plain text in a single TextView. onCreate reads the network and user
 * ids from the intent built by getStartIntent and collects the use case's user flow in the
 * lifecycle scope. On each emitted user it rewrites the text: full name, job title and each email
 * address, one per line, with missing ones skipped.
 */
package com.vallelix.feature.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.vallelix.error.ErrorHandler
import com.vallelix.usecase.GetUserUseCaseCo
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * A user's profile, named by the user's id in a network: the full name, then the job title and
 * email addresses where the user has them.
 */
class UserActivity : AppCompatActivity() {

    @Inject
    lateinit var getUserUseCase: GetUserUseCaseCo

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val details = TextView(this)
        setContentView(details)
        lifecycleScope.launch {
            try {
                // A missing extra throws at !! inside the try, so it reaches ErrorHandler like a
                // failed load.
                getUserUseCase.observeUser(intent.getStringExtra(EXTRA_NETWORK_EID)!!, intent.getStringExtra(EXTRA_USER_EID)!!)
                    .collect { user ->
                        details.text = (listOfNotNull(user.fullName, user.jobTitle) + user.emailAddresses.orEmpty().mapNotNull { it.email })
                            .joinToString("\n")
                    }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving the activity ends the coroutine instead
                // of showing an error.
                throw e
            } catch (e: Exception) {
                ErrorHandler.handleError(this@UserActivity, e)
            }
        }
    }

    companion object {
        const val EXTRA_NETWORK_EID = "networkEid"
        const val EXTRA_USER_EID = "userEid"

        fun getStartIntent(context: Context, networkEid: String, userEid: String): Intent =
            Intent(context, UserActivity::class.java)
                .putExtra(EXTRA_NETWORK_EID, networkEid)
                .putExtra(EXTRA_USER_EID, userEid)
    }
}
