package com.vallelix.controller.adapter.delegates.renderers

import android.widget.TextView
import com.vallelix.extensions.getColorCompat
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.Translatable
import nl.vallelix.pennconnect.R

/**
 * Shows the translated body under the original one, which is dimmed while the translation shows.
 */
class BodyTranslationRenderer<T : Translatable>(
    private val body: TextView,
    private val translatedBody: TextView
) : Renderer<T> {

    override fun render(item: T) {
        // The original is dimmed on every render, whether or not a translation is present.
        body.setTextColor(body.context.getColorCompat(R.color.message_secondary_text_color))
        translatedBody.text = item.translation?.body
        // Hidden when there is no translation or its body is empty.
        translatedBody.setVisible(!item.translation?.body.isNullOrEmpty())
    }
}
