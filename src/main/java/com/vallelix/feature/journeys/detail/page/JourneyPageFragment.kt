/*
 * Shows one journey page by embedding a CustomPageFragment for it, adds an acknowledged mark when
 * the page is done, and reports to a JourneyDetailViewModel held by the parent fragment. Injection
 * in onCreate must run before the lazy viewModel is first read, which happens only in onError and
 * markAsDone. An error from the embedded page reveals a prepared error panel and flags the step,
 * while markAsDone animates the mark and records the step as done.
 */
package com.vallelix.feature.journeys.detail.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider
import com.vallelix.feature.journeys.detail.JourneyDetailViewModel
import com.vallelix.ui.activities.custompage.CustomPageFragment
import com.vallelix.util.argument
import com.vallelix.viewmodel.ViewBindingDelegate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.FragmentJourneyPageBinding

class JourneyPageFragment : Fragment(), CustomPageFragment.CustomPageErrorListener {

    private val binding by ViewBindingDelegate(FragmentJourneyPageBinding::inflate)

    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    /**
     * Scoped to the parent fragment, so fragments using the same parent share this instance; lazy
     * so viewModelsFactory is injected before first use.
     */
    private val viewModel: JourneyDetailViewModel by lazy {
        ViewModelProvider(requireParentFragment(), viewModelsFactory)[JourneyDetailViewModel::class.java]
    }

    private val journeyEid: String by argument()
    private val pageEid: String by argument()
    private val isDone: Boolean by argument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each view creation replaces the container's content with a fresh CustomPageFragment for
        // this journey and page.
        childFragmentManager.beginTransaction()
            .replace(
                binding.fragmentCustomPage.id,
                CustomPageFragment.getJourneyInstance(journeyEid, pageEid)
            )
            .commit()

        binding.imageAcknowledged.isVisible = isDone

        // Sets the error text in advance and hides the refresh controls, so the panel offers no
        // retry when onError shows it.
        with (binding.containerError) {
            textError.text = getString(R.string.JOURNEYS_PAGE_UNAVAILABLE_ERROR)
            textRefresh.isVisible = false
            textRefreshIcon.isVisible = false
        }
    }

    /**
     * Flags the step using the pageEid passed in, not this fragment's argument.
     */
    override fun onError(error: Throwable, pageEid: String) {
        binding.containerError.root.isVisible = true
        viewModel.markStepHasError(pageEid)
    }

    fun markAsDone() {
        val imageAcknowledged = binding.imageAcknowledged
        // Scales the mark from 2.5 times its size down to normal over 200 ms, so it shrinks into
        // place.
        val animator = ValueAnimator.ofFloat(2.5f, 1f).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 200
            addUpdateListener {
                val scale = it.animatedValue as Float
                imageAcknowledged.scaleX = scale
                imageAcknowledged.scaleY = scale
            }
            // Only onAnimationStart acts, making the mark visible as scaling begins; the other
            // callbacks are empty because the interface requires them.
            addListener(
                object: Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        imageAcknowledged.isVisible = true
                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                }
            )
        }
        animator.start()
        // Runs right after start, without waiting for the animation to finish.
        viewModel.markStepDone(journeyEid, pageEid)
    }

    companion object {
        /**
         * Packs the journey, page and done flag under keys that mirror the argument properties'
         * names.
         */
        fun getInstance(journeyEid: String, pageEid: String, isDone: Boolean) = JourneyPageFragment().apply {
            arguments = bundleOf(
                "journeyEid" to journeyEid,
                "pageEid" to pageEid,
                "isDone" to isDone
            )
        }
    }
}
