package com.vallelix.ui.state

/**
 * A UI state that one-shot values (OneShot) are read against: `state.error[state]`.
 */
interface UiStateWithId : UiState
