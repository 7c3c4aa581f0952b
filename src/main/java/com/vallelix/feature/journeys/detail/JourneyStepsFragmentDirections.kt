/*
 * Builds the navigation action from the steps screen to the journey pager, packing the step
 * position and journey id into the action's arguments Bundle.
 */
package com.vallelix.feature.journeys.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.vallelix.pennconnect.R

class JourneyStepsFragmentDirections private constructor() {
  /**
   * position defaults to 0 when omitted, and this private class can only be created through the
   * companion factory.
   */
  private data class ActionToJourneyPagerScreen(
    val position: Int = 0,
    val journeyEid: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_journeyPagerScreen

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("position", this.position)
        result.putString("journeyEid", this.journeyEid)
        return result
      }
  }

  companion object {
    fun actionToJourneyPagerScreen(position: Int = 0, journeyEid: String): NavDirections =
        ActionToJourneyPagerScreen(position, journeyEid)
  }
}
