package com.vallelix.feature.options.message

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.message.TranslationRepository
import com.vallelix.util.argument
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.pennconnect.R

/**
 * The options of a stored message, as a bottom sheet: those its permissions allow (edit, delete;
 * report and block for another user's message), its edit history once edited, and translate or
 * show the original where the network translates. The chosen option goes to the listener.
 */
class MessageOptionsFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var dbHandler: IDBHandler

    @Inject
    lateinit var translationRepository: TranslationRepository

    private var messageEid: String by argument()
    private var networkEid: String by argument()
    private var listener: ActionsListener? = null

    /** Not kept when the sheet is recreated: a recreated sheet only closes. */
    fun setListener(listener: ActionsListener) {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When the message is not stored, it is null and every option below is skipped, so the
        // sheet is empty.
        val message = dbHandler.getMessage(messageEid)
        val authorEid = message?.embedded?.author?.eid
        // Each option gets twice this padding on every side, and the sheet gets it above and
        // below.
        val padding = resources.getDimensionPixelSize(R.dimen.margin_card_vertical)
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, padding, 0, padding)
            options(message).forEach { (optionType, label) ->
                addView(TextView(context).apply {
                    setText(label)
                    setPadding(padding * 2, padding * 2, padding * 2, padding * 2)
                    setOnClickListener {
                        listener?.applyMessageAction(ActionsListener.ActionData(optionType, messageEid, authorEid))
                        dismiss()
                    }
                })
            }
        }
    }

    /**
     * The order added here is the order shown in the sheet.
     */
    private fun options(message: MessageResponse?): List<Pair<OptionType, Int>> {
        val permissions = message?.permissions.orEmpty()
        // Translation is offered only for a stored, undeleted message in a network with
        // translations on.
        val translatable = message != null && !message.isDeleted &&
            dbHandler.getNetwork(networkEid)?.isTranslationsEnabled == true
        return buildList {
            if ("edit" in permissions) add(OptionType.EDIT to R.string.OPTION_EDIT)
            if ("delete" in permissions) add(OptionType.DELETE to R.string.OPTION_DELETE)
            if (message?.isEdited == true) add(OptionType.EDIT_HISTORY to R.string.OPTION_EDIT_HISTORY)
            if (translatable) {
                // A stored translation turns the option into removing it, so only one of the two
                // ever shows.
                if (translationRepository.get(messageEid) == null) {
                    add(OptionType.TRANSLATE to R.string.OPTION_TRANSLATE)
                } else {
                    add(OptionType.REMOVE_TRANSLATION to R.string.OPTION_REMOVE_TRANSLATION)
                }
            }
            // Report and block each add two options: one for the message and one for its author.
            if ("report" in permissions) {
                add(OptionType.REPORT_MESSAGE to R.string.OPTION_REPORT_MESSAGE)
                add(OptionType.REPORT_USER to R.string.OPTION_REPORT_USER)
            }
            if ("block" in permissions) {
                add(OptionType.BLOCK_MESSAGE to R.string.OPTION_BLOCK_MESSAGE)
                add(OptionType.BLOCK_USER to R.string.OPTION_BLOCK_USER)
            }
        }
    }

    interface ActionsListener {
        fun applyMessageAction(actionData: ActionData)

        /** The chosen option for the message; authorEid is null when the author is not known. */
        data class ActionData(
            val optionType: OptionType,
            val messageEid: String,
            val authorEid: String?
        )
    }

    companion object {
        const val TAG = "MessageOptionsFragment"

        /**
         * messageType, the API's type of the message (e.g. "comment"), is not needed: the options
         * follow from the stored message.
         */
        fun newInstance(messageEid: String, messageType: String, networkEid: String) = MessageOptionsFragment().apply {
            this.messageEid = messageEid
            this.networkEid = networkEid
        }
    }
}
