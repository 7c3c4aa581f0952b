/*
 * Signs in against the replacement server before each test and stops it after. Each test fetches
 * the network's features through vallelixServiceCo, saves them as toggles, then observes a fresh
 * JourneyBannerViewModel and runs frames until its last state matches. The banner is expected to
 * be JourneyUiState(true) while journeysEnrollment is on and a step is still undone, and false
 * once the toggle is off. It is also expected to be false for a newly loaded model after every
 * step on the server is done.
 */
package com.vallelix.feature.journeys

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.vallelix.VallelixApplication
import com.vallelix.idleFramesUntil
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import com.vallelix.ui.state.banners.BannerUiState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The journeys banner's state, from the network's toggles and its journeys on the server. */
@RunWith(RobolectricTestRunner::class)
class JourneyBannerTest {
    private val root get() = VallelixApplication.appComponent
    private lateinit var server: ServerState

    @Before
    fun startServer() {
        server = signIn()
    }

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun bannerIsAvailableWhileTheToggleIsOnAndAJourneyIsToComplete() {
        val features = runBlocking { root.vallelixServiceCo.getFeatures(server.networkEid) }
        root.featureToggleRepository.saveToggles(features)
        val states = observeBanner()
        // lastOrNull, because the list is still empty until the view model's first emission.
        idleFramesUntil { states.lastOrNull() == BannerUiState.JourneyUiState(true) }

        root.featureToggleRepository.saveToggles(features.copy(journeysEnrollment = false))
        // The toggle changes while the same view model is observed, so the state it already
        // emitted must update without a new load.
        idleFramesUntil { states.last() == BannerUiState.JourneyUiState(false) }

        // every journey completed: nothing to complete once the banner loads anew
        server.journeys.flatMap { it.steps }.forEach { it.done = true }
        root.featureToggleRepository.saveToggles(features)
        val fresh = observeBanner()
        idleFramesUntil { fresh.lastOrNull() == BannerUiState.JourneyUiState(false) }
    }

    /** A new banner view model, loaded and observed while resumed. */
    private fun observeBanner(): List<BannerUiState> {
        val owner = object : LifecycleOwner {
            // The owner is already RESUMED, so the observer receives states as soon as it is
            // registered.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        // A new ViewModelStore on each call makes the provider create a new view model instead of
        // returning a cached one.
        val viewModel = ViewModelProvider(ViewModelStore(), root.viewModelFactory)[JourneyBannerViewModel::class.java]
        val states = mutableListOf<BannerUiState>()
        viewModel.observeUiState(owner) { states += it }
        viewModel.load()
        return states
    }
}
