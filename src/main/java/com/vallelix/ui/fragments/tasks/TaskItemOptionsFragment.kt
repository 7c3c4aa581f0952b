/*
 * Shows a bottom sheet offering edit, duplicate and delete actions for one task, hiding each row
 * whose flag from newInstance is false. Taps on all three rows go to the single onClick, which
 * maps the view id to an Option, hands it to the callback and closes the sheet. setListener must
 * be called before any row is tapped, because the callback is lateinit.
 */
package com.vallelix.ui.fragments.tasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vallelix.util.argument
import com.vallelix.viewmodel.ViewBindingDelegate
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.FragmentOptionsTaskItemBinding

class TaskItemOptionsFragment : BottomSheetDialogFragment(), View.OnClickListener {
    companion object {
        val TAG: String = TaskItemOptionsFragment::class.java.simpleName

        fun newInstance(
            canEditTask: Boolean,
            canDuplicateTask: Boolean,
            canDeleteTask: Boolean
        ): TaskItemOptionsFragment {
            return TaskItemOptionsFragment().apply {
                this.canEditTask = canEditTask
                this.canDuplicateTask = canDuplicateTask
                this.canDeleteTask = canDeleteTask
            }
        }
    }

    private var canEditTask by argument<Boolean>()
    private var canDuplicateTask by argument<Boolean>()
    private var canDeleteTask by argument<Boolean>()

    private val binding by ViewBindingDelegate(FragmentOptionsTaskItemBinding::inflate)

    private lateinit var listener: (Option) -> Unit
    enum class Option { EDIT_TASK, DUPLICATE_TASK, DELETE_TASK }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            editTaskTextView.setOnClickListener(this@TaskItemOptionsFragment)
            duplicateTaskTextView.setOnClickListener(this@TaskItemOptionsFragment)
            deleteTaskTextView.setOnClickListener(this@TaskItemOptionsFragment)
            // Uses GONE rather than INVISIBLE, so hidden rows take no space and the remaining rows
            // close up.
            editTaskTextView.visibility = when (canEditTask) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            duplicateTaskTextView.visibility = when (canDuplicateTask) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            deleteTaskTextView.visibility = when (canDeleteTask) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }
    }

    override fun onClick(view: View) {
        // A click from any other view gives null, so no callback runs but the sheet still closes.
        val option = when (view.id) {
            R.id.editTaskTextView -> Option.EDIT_TASK
            R.id.duplicateTaskTextView -> Option.DUPLICATE_TASK
            R.id.deleteTaskTextView -> Option.DELETE_TASK
            else -> null
        }
        // Reading listener before setListener has run throws UninitializedPropertyAccessException.
        option?.let(listener)

        // Runs after the callback, so the caller's handler executes before dismissal is requested.
        dismiss()
    }

    fun setListener(listener: (Option) -> Unit) {
        this.listener = listener
    }
}
