package com.vallelix.module.data.model.ui

/**
 * An item of a pick list together with whether it is the chosen one.
 */
open class SelectableWrapperUiModel<T>(val item: T, val isSelected: Boolean)
