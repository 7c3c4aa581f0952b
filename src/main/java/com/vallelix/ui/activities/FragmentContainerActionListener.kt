package com.vallelix.ui.activities

import com.vallelix.ui.view.FabAction

/**
 * A screen that takes the host activity's events: back press and key up (true when handled), a
 * tap on the floating action button, being shown again, and a request for its configuration.
 */
interface FragmentContainerActionListener {
    /**
     * True stops MainActivity's own back handling, so it neither pops the back stack nor leaves
     * the app.
     */
    fun onBackPressed(): Boolean

    fun onReshown()

    fun onShown()

    fun onFabClicked(fabAction: FabAction)

    fun onKeyUp(keyCode: Int): Boolean

    fun onUpdateRequired(activityConfigurationReceiver: ActivityConfigurationReceiver)
}
