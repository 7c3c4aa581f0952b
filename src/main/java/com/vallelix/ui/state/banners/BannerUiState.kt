package com.vallelix.ui.state.banners

/**
 * The state of a banner that a screen may show above its content.
 */
sealed class BannerUiState {
    /** The journeys banner shows while isAvailable: there are journeys to complete. */
    data class JourneyUiState(val isAvailable: Boolean) : BannerUiState()
}
