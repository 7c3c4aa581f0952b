/*
 * A translated title and body; either may be null.
 */
package com.vallelix.module.data.model.domain

data class TranslationModel(val title: String?, val body: String?)
