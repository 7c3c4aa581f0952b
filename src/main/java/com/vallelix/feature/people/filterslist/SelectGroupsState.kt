/*
 * Holds the screen state for group selection, with the error and the load-more check wrapped in
 * OneShot.
 */
package com.vallelix.feature.people.filterslist

import com.vallelix.ui.models.SelectGroupUiModel
import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot

/**
 * Each instance gets its own UiStateWithIdDelegate outside the constructor, so data-class equals
 * and hashCode ignore it, and copy creates a fresh delegate.
 */
data class SelectGroupsState(
    val error: OneShot<Throwable>,
    val hasMore: Boolean,
    val isLoading: Boolean,
    val selectGroupUiModelList: List<SelectGroupUiModel>,
    val listHeader: String?,
    val checkLoadMore: OneShot<Unit>,
    val parentHeader: String?,
    val parentGroupUiModel: SelectGroupUiModel?
) : UiStateWithId by UiStateWithIdDelegate()
