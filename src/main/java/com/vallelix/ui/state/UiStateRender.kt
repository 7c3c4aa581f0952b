package com.vallelix.ui.state

import androidx.lifecycle.Observer

/**
 * A screen that renders each state it observes, in onChanged.
 */
interface UiStateRender<S> : Observer<S>
