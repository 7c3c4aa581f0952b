package com.vallelix.viewmodel

import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.vallelix.ui.activities.ActivityConfiguration
import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.ui.view.FabAction
import com.vallelix.viewmodel.rx.OneShot

/**
 * Shared by a host activity (a BridgeViewModel) and its fragments, scoped to the activity. The
 * fragments set the activity's configuration per navigation destination and may take over the
 * back press of their destination; the activity passes on the floating action button taps, key ups
 * and taken-over back presses as ActivityCalls.
 */
class FragmentBridgeViewModel : ViewModel() {

    /**
     * Kept per destination, so the activity can apply a destination's configuration again when it
     * returns to it.
     */
    private val activityConfigurations = mutableMapOf<Int, ActivityConfiguration>()
    /**
     * LiveData holds only the latest update. An observer that is not active receives just that one
     * when it becomes active.
     */
    private val activityConfigurationUpdates = MutableLiveData<Pair<Int, ActivityConfiguration>>()
    private val backPressOverrides = mutableSetOf<Int>()
    /**
     * Each call is a new ActivityCalls with its own OneShot. LiveData hands the last value to a
     * new observer, e.g. after recreation, and the OneShot lets it be acted on only once.
     */
    private val activityCalls = MutableLiveData<ActivityCalls>()

    fun updateActivityConfiguration(@IdRes destinationId: Int, activityConfiguration: ActivityConfiguration) {
        activityConfigurations[destinationId] = activityConfiguration
        // Stored before it is published, so an observer reading getActivityConfiguration sees the
        // new value.
        activityConfigurationUpdates.value = destinationId to activityConfiguration
    }

    fun overrideBackPress(@IdRes destinationId: Int, override: Boolean) {
        // Adding twice, or removing a destination that is not there, changes nothing.
        if (override) backPressOverrides += destinationId else backPressOverrides -= destinationId
    }

    fun observeActivityCalls(owner: LifecycleOwner, observer: Observer<ActivityCalls>) {
        activityCalls.observe(owner, observer)
    }

    /**
     * For the activity: the configuration last set for a destination, if any.
     */
    fun getActivityConfiguration(@IdRes destinationId: Int): ActivityConfiguration? =
        activityConfigurations[destinationId]

    /**
     * For the activity: each configuration set, with its destination.
     */
    fun observeActivityConfigurationUpdates(owner: LifecycleOwner, observer: Observer<Pair<Int, ActivityConfiguration>>) {
        activityConfigurationUpdates.observe(owner, observer)
    }

    fun onFabClicked(fabAction: FabAction) {
        activityCalls.value = ActivityCalls(fabAction = OneShot(fabAction))
    }

    fun onKeyUp(keyCode: Int) {
        activityCalls.value = ActivityCalls(keyUp = OneShot(keyCode))
    }

    /**
     * Passes the back press on to the fragments when the destination took it over.
     * @return whether it did so; otherwise the activity handles the back press itself.
     */
    fun onBackPressed(@IdRes destinationId: Int): Boolean {
        // Destinations that never took the back press over leave it to the activity.
        if (destinationId !in backPressOverrides) return false
        activityCalls.value = ActivityCalls(onBackPressed = OneShot(destinationId))
        return true
    }

    /**
     * One call of the activity: each field holds a value only for the kind of call it is.
     */
    data class ActivityCalls(
        val fabAction: OneShot<FabAction> = OneShot.empty(),
        val keyUp: OneShot<Int> = OneShot.empty(),
        val onBackPressed: OneShot<Int> = OneShot.empty()
    ) : UiStateWithId by UiStateWithIdDelegate()
}
