/*
 * Shows or hides the translated form of a Translatable. The constructor creates the body and title
 * sub-renderers and tints the background and label with the toolbar color. render either resets
 * the body text color when there is no translation, or fills the label and passes the item to both
 * sub-renderers.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.widget.TextView

import com.vallelix.extensions.getColorCompat
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.Translatable
import com.vallelix.util.NetworkColors

import nl.vallelix.pennconnect.R

class TranslationRenderer(
    translationBodyHtmlTextView: TextView,
    translationTitleTextView: TextView,
    backgroundView: View?,
    private val messageBodyText: TextView,
    private val translationLayout: View?,
    private val translationLabelTextView: TextView?
) : Renderer<Translatable> {

    private val bodyRenderer = BodyTranslationRenderer<Translatable>(
        messageBodyText,
        translationBodyHtmlTextView
    )
    private val titleRenderer = TitleTranslationRenderer<Translatable>(translationTitleTextView)

    /**
     * The colors are read once at construction, so later renders reuse whatever toolbar color
     * applied then.
     */
    init {
        val networkColors = NetworkColors.getInstance()
        backgroundView?.setBackgroundColor(networkColors.toolbarBgColor)
        translationLabelTextView?.setTextColor(networkColors.toolbarBgColor)
    }

    override fun render(item: Translatable) = with(item) {
        translationLayout?.setVisible(item.translation != null)
        // Without a translation, only the body text color is reset; the label and sub-renderers
        // are left untouched.
        if (item.translation == null) {
            messageBodyText.setTextColor(messageBodyText.context.getColorCompat(R.color.message_primary_text_color))
        } else {
            translationLabelTextView?.text = translation?.label
            bodyRenderer.render(this)
            titleRenderer.render(this)
        }
    }
}
