package com.vallelix.ui.models

/** An item that may carry a translation of its title and body; null while it is not translated. */
interface Translatable {
    /**
     * Null while not translated. When set, it is shown under its label.
     */
    val translation: TranslationUiModel?
}

/** A translation as shown: the label above it and the translated title and body. */
data class TranslationUiModel(
    val label: String,
    val title: String?,
    val body: String?
)
