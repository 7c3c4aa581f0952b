/*
 * Maps a raw group string to one of three root-group constants by exact match; null or unknown
 * input returns null.
 */
package com.vallelix.ui.models

enum class RootGroupEid(val group: String) {
    ALL_PEOPLE("ALL_PEOPLE"),
    BUSINESS_UNIT("BUSINESS_UNIT"),
    GLOBAL_DEPARTMENT("GLOBAL_DEPARTMENT");
    companion object {
        fun parse(value: String?): RootGroupEid? {
            for (eid in values()) {
                if (eid.group == value) {
                    return eid
                }
            }
            return null
        }
    }
}
