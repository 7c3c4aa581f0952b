package com.vallelix.controller.adapter.delegates.renderers

import android.widget.TextView
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.Translatable

/** Shows the translated title; hidden when the translation has none (a comment has no title). */
class TitleTranslationRenderer<T : Translatable>(private val title: TextView) : Renderer<T> {

    override fun render(item: T) {
        title.text = item.translation?.title
        // Hidden when the title is null or empty.
        title.setVisible(!item.translation?.title.isNullOrEmpty())
    }
}
