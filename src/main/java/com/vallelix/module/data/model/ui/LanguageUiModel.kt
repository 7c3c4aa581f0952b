/*
 * A language shown to the user by its readable label only.
 */
package com.vallelix.module.data.model.ui

data class LanguageUiModel(val humanReadableLabel: String)
