/*
 * Shows a journey's details by hosting a navigation graph. getIntent stores the journey identifier
 * as an intent extra, args reads it back, and onCreate forwards it as the start arguments of the
 * steps screen.
 */
package com.vallelix.feature.journeys.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import dagger.android.AndroidInjection
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.ActivityJourneyDetailBinding

class JourneyDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityJourneyDetailBinding

    private val args: JourneyDetailActivityArgs by navArgs()
    /**
     * This is lazy because the host fragment exists only after setContentView has inflated the
     * layout. Reading it earlier would make the cast fail on null.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.navHostFragmentContainer) as NavHostFragment).findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)

        binding = ActivityJourneyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The first access to args happens here. An intent without journeyEid throws
        // IllegalArgumentException.
        navController.setGraph(
            R.navigation.journeys_detail,
            JourneyStepsFragmentArgs(args.journeyEid).toBundle()
        )
    }

    companion object {
        fun getIntent(context: Context, journeyEid: String) =
            Intent(context, JourneyDetailActivity::class.java).apply {
                putExtras(JourneyDetailActivityArgs(journeyEid).toBundle())
            }
    }
}
