/*
 * Builds a destructive-style confirmation dialog for deleting a task and reports a confirmed
 * delete to a callback. The caller creates it with newInstance, which picks between the generic
 * message and one that names the author. The caller then registers the action through setListener
 * before the user taps Delete.
 */
package com.vallelix.ui.fragments.tasks

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.vallelix.util.argument
import nl.vallelix.pennconnect.R

class DeleteTaskConfirmationDialogFragment : DialogFragment() {
    companion object {
        val TAG: String = DeleteTaskConfirmationDialogFragment::class.java.simpleName

        fun newInstance(
            showNonAuthorMessage: Boolean,
            authorName: String
        ): DeleteTaskConfirmationDialogFragment {
            return DeleteTaskConfirmationDialogFragment().apply {
                this.showNonAuthorMessage = showNonAuthorMessage
                this.authorName = authorName
            }
        }
    }

    /**
     * When true, the message passes authorName as its format argument; otherwise authorName is
     * never read.
     */
    private var showNonAuthorMessage by argument<Boolean>()
    private var authorName by argument<String>()

    /**
     * Held only as a plain field; if it is left null, the Delete button just closes the dialog
     * with no further effect.
     */
    private var deleteClickListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.AppCompatAlertDialogStyle_Destructive)
            .apply {
                setTitle(getString(R.string.TASK_CONFIRM_DELETE))
                when {
                    showNonAuthorMessage -> setMessage(getString(R.string.TASK_CONFIRM_DELETE_BODY_NON_AUTHOR, authorName))
                    else -> setMessage(getString(R.string.TASK_CONFIRM_DELETE_BODY))
                }
                setPositiveButton(getString(R.string.ACTION_DELETE)) { _, _ ->
                    deleteClickListener?.invoke()
                }
                setNegativeButton(getString(R.string.ACTION_CANCEL), null)
            }.create()

    fun setListener(deleteClickListener: () -> Unit) {
        this.deleteClickListener = deleteClickListener
    }
}
