package com.vallelix.ui.state

/**
 * A state that a screen renders.
 */
interface UiState
