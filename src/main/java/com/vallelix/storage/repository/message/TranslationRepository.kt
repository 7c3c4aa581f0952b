package com.vallelix.storage.repository.message

import com.vallelix.module.data.model.domain.TranslationModel

/**
 * The translations the user asked for, by message, while the app runs: a translated message shows
 * its translation until the user removes it.
 */
class TranslationRepository {
    /**
     * Held in memory only and lost when the process ends; every access locks on this repository.
     */
    private val translations = mutableMapOf<String, TranslationModel>()

    @Synchronized
    fun get(messageEid: String): TranslationModel? = translations[messageEid]

    @Synchronized
    fun put(messageEid: String, translation: TranslationModel) {
        translations[messageEid] = translation
    }

    @Synchronized
    fun remove(messageEid: String) {
        translations.remove(messageEid)
    }
}
