/*
 * State wraps one locked flag, read through isLocked.
 */
package com.vallelix.module.data.model.domain

interface RestrictableModel {
    data class State(private val locked: Boolean) {
        fun isLocked() = locked
    }
}
