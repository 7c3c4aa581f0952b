// Stand-in for com.gojuno.koptional (Optional, Some, None, toOptional, toNullable), which the
// registry does not serve: the members the app calls, with the library's behaviour.
package com.gojuno.koptional

/**
 * A value that may be absent, for streams that cannot carry null: [Some] holds the value,
 * [None] stands for its absence.
 */
sealed class Optional<out T : Any> {

    /** The value, or null for [None]. */
    abstract fun toNullable(): T?
}

data class Some<out T : Any>(val value: T) : Optional<T>() {
    override fun toNullable(): T = value
}

object None : Optional<Nothing>() {
    override fun toNullable(): Nothing? = null

    override fun toString() = "None"
}

/** Wraps a nullable value: null becomes [None], anything else [Some]. */
fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)
