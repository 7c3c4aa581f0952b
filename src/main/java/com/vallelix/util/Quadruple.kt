package com.vallelix.util

/**
 * Four values carried together, like [Triple] with one more; destructures into its four parts.
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) {
    /**
     * Same shape as Pair and Triple, e.g. (1, a, true, null).
     */
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
