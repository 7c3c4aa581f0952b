/*
 * Nine option kinds; the enum declares nothing beyond its constants.
 */
package com.vallelix.module.data.model.domain

enum class OptionType {
    DELETE,
    EDIT,
    EDIT_HISTORY,
    TRANSLATE,
    REMOVE_TRANSLATION,
    REPORT_MESSAGE,
    REPORT_USER,
    BLOCK_MESSAGE,
    BLOCK_USER
}
