package com.vallelix.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Marks a host activity that keeps a view model of type T shared with its fragments (the
 * FragmentBridgeViewModel); fragments look the view model up only in such an activity.
 */
interface BridgeViewModel<T : ViewModel>
