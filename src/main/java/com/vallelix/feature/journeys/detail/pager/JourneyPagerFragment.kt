/*
 * Hosts a ViewPager2 whose pages come from the step list of the latest state. It keeps the
 * toolbar, page indicator and previous, next and mark-done buttons in line with the page shown.
 * State reaches the fragment through onChanged, which fills steps. Each page change goes back to
 * the view model as the current step eid. Mark as done is handed to the page fragment on screen,
 * found by the tag ViewPager2 gives it.
 */
package com.vallelix.feature.journeys.detail.pager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.vallelix.feature.journeys.detail.JourneyDetailState
import com.vallelix.feature.journeys.detail.JourneyDetailViewModel
import com.vallelix.feature.journeys.detail.JourneyStepUiModel
import com.vallelix.feature.journeys.detail.page.JourneyPageFragment
import com.vallelix.viewmodel.ViewBindingDelegate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.vallelix.databinding.FragmentJourneyPagerBinding

/**
 * The steps of a journey, one page each, opened at the tapped step. The detail view model is
 * scoped to this fragment and shared with its pages; "mark as done" marks the current step, and
 * the pager closes once the journey has completed.
 */
class JourneyPagerFragment : Fragment(), Observer<JourneyDetailState> {

    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    /**
     * Read through JourneyPagerFragmentArgs.fromBundle, so a missing journeyEid throws when args
     * is first used.
     */
    private val args by navArgs<JourneyPagerFragmentArgs>()
    private val binding by ViewBindingDelegate(FragmentJourneyPagerBinding::inflate)
    private lateinit var viewModel: JourneyDetailViewModel

    /**
     * Empty until the first journey arrives: the adapter reports no pages until then, and
     * onChanged uses the emptiness to spot the first fill.
     */
    private var steps: List<JourneyStepUiModel.Step> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Owned by this fragment, so its pages can reach the same instance through their parent.
        viewModel = ViewModelProvider(this, viewModelsFactory)[JourneyDetailViewModel::class.java]

        with(binding) {
            toolbar.setupWithNavController(findNavController())
            viewPagerJourneyPage.adapter = PagesAdapter()
            viewPagerJourneyPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // The warning is hidden before renderCurrentStep runs, because the mark-done
                // button stays hidden while the warning shows; a page error on one step does not
                // carry over to the next.
                override fun onPageSelected(position: Int) {
                    pageIndicator.select(position)
                    labelMarkAsDoneWarning.isVisible = false
                    renderCurrentStep()
                    steps.getOrNull(position)?.let { viewModel.setCurrentStepEid(it.pageEid) }
                }
            })
            // renderCurrentStep hides these buttons at either end, so a tap never moves outside
            // the pages.
            buttonPrevious.setOnClickListener { viewPagerJourneyPage.currentItem -= 1 }
            buttonNext.setOnClickListener { viewPagerJourneyPage.currentItem += 1 }
            buttonMarkDone.setOnClickListener {
                // FragmentStateAdapter tags each page "f" plus its item id, which by default is
                // its position. If that page is not a JourneyPageFragment yet, the tap does
                // nothing.
                val page = childFragmentManager.findFragmentByTag("f${viewPagerJourneyPage.currentItem}")
                (page as? JourneyPageFragment)?.markAsDone()
            }
        }

        // The observer is registered before the step observation starts, so the first state is not
        // missed.
        viewModel.observeUiState(viewLifecycleOwner, this)
        viewModel.observeJourneySteps(args.journeyEid)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onChanged(state: JourneyDetailState?) {
        if (state == null) return
        if (state.hasCompleted) {
            // Once the journey has completed the pager closes, and this state is not rendered.
            findNavController().navigateUp()
            return
        }

        state.journey?.let { journey ->
            val isFirst = steps.isEmpty()
            // isFirst is taken before steps is replaced, since it tests the old list.
            steps = journey.steps
            with(binding) {
                toolbar.title = journey.title
                if (isFirst) {
                    // The adapter was built with no pages, so it is told that everything changed,
                    // then jumps to the tapped step without animation. Later states don't move the
                    // pager.
                    viewPagerJourneyPage.adapter?.notifyDataSetChanged()
                    viewPagerJourneyPage.setCurrentItem(args.position, false)
                }
                // Rebuilt on every state, with the current page and the step count.
                pageIndicator.setup(viewPagerJourneyPage.currentItem, steps.size)
            }
            renderCurrentStep()
        }

        state.pageError[state]?.let {
            // When the state reports a page error, the warning takes the place of the mark-done
            // button.
            binding.buttonMarkDone.isVisible = false
            binding.labelMarkAsDoneWarning.isVisible = true
        }
    }

    /** A done step shows "Read", one still to do the button, unless its page failed. */
    private fun renderCurrentStep() = with(binding) {
        // Nothing changes while there is no step at the current position, for example before the
        // first state.
        val step = steps.getOrNull(viewPagerJourneyPage.currentItem) ?: return@with
        buttonPrevious.isVisible = viewPagerJourneyPage.currentItem > 0
        // Example: with 3 steps on position 2, 2 < 2 is false, so next hides and previous shows.
        buttonNext.isVisible = viewPagerJourneyPage.currentItem < steps.size - 1
        labelRead.isVisible = step.isDone
        // This depends on the warning's visibility having been set first.
        buttonMarkDone.isVisible = !step.isDone && !labelMarkAsDoneWarning.isVisible
    }

    private inner class PagesAdapter : FragmentStateAdapter(this) {
        /**
         * Follows steps, so the pager has no pages until the first journey arrives.
         */
        override fun getItemCount(): Int = steps.size

        /**
         * Each page gets the journey eid, its own page eid and its done flag.
         */
        override fun createFragment(position: Int): Fragment = steps[position].let { step ->
            JourneyPageFragment.getInstance(args.journeyEid, step.pageEid, step.isDone)
        }
    }
}
