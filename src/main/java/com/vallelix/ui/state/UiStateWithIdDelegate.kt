package com.vallelix.ui.state

/**
 * Implements UiStateWithId for a state class: `data class X(...) : UiStateWithId by UiStateWithIdDelegate()`.
 */
class UiStateWithIdDelegate : UiStateWithId
