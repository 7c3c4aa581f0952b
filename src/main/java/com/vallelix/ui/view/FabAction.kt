package com.vallelix.ui.view

/**
 * What a tap on the host activity's floating action button does on the current screen.
 */
enum class FabAction {
    /**
     * The only action. FabState.SINGLE carries it.
     */
    CONVERSATION
}
