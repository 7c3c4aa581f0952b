package com.vallelix.module.data.model.domain

interface MessageModel {
    val eid: String
    val type: Type?

    /**
     * The values are the message types of the API.
     */
    enum class Type(val type: String) {
        TASK("task"),
        COMMENT("comment"),
        NEWS("news"),
        EVENT("event"),
        APP_UPDATE("app_update");

        companion object {
            /**
             * An exact, case-sensitive match; an unknown or null value gives null.
             */
            fun fromValue(value: String?): Type? = values().firstOrNull { it.type == value }
        }
    }
}
