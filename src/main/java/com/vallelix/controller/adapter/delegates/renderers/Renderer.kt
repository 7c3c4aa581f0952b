package com.vallelix.controller.adapter.delegates.renderers

/** Shows one item in the views it was built with. */
interface Renderer<T> {
    /**
     * Runs on every bind, so a view it leaves unset keeps the previous item's state.
     */
    fun render(item: T)
}
