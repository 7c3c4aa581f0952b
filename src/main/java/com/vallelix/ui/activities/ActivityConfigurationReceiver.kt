package com.vallelix.ui.activities

/**
 * Takes the configuration a screen asks its host activity for.
 */
interface ActivityConfigurationReceiver {
    /**
     * When shouldResetAppBar is left out, it is false.
     */
    fun update(activityConfiguration: ActivityConfiguration)
}
