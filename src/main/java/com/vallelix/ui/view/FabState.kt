package com.vallelix.ui.view

/**
 * Whether the host activity shows its floating action button for a screen, and for which action.
 */
sealed class FabState {
    data class SINGLE(val fabAction: FabAction) : FabState()

    /**
     * No button on this screen. SINGLE shows one with its action.
     */
    object NONE : FabState()
}
