/*
 * onViewCreated gets a CustomPageViewModel through the injected factory, observes its page result
 * on the view's lifecycle, and then asks it to load the journey page named by the arguments. A
 * success fills the title and the body; a failure goes to the parent fragment when that parent is
 * a listener. Injection happens in onCreate, which runs before onViewCreated reads
 * viewModelsFactory.
 */
package com.vallelix.ui.activities.custompage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.vallelix.util.argument
import com.vallelix.viewmodel.ViewBindingDelegate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.vallelix.databinding.FragmentCustomPageBinding

/**
 * A custom page: its title and text. A page that fails to load is reported to the parent
 * fragment, when it is a CustomPageErrorListener.
 */
class CustomPageFragment : Fragment() {

    interface CustomPageErrorListener {
        fun onError(error: Throwable, pageEid: String)
    }

    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    private val binding by ViewBindingDelegate(FragmentCustomPageBinding::inflate)

    private val journeyEid: String by argument()
    /**
     * getJourneyInstance stores both values under keys equal to these property names.
     */
    private val pageEid: String by argument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is scoped to the fragment, not to the view, so it outlives a rebuilt view. Its
        // loadJourneyPage returns early once a result is held, and the new observer receives the
        // stored result.
        val viewModel = ViewModelProvider(this, viewModelsFactory)[CustomPageViewModel::class.java]
        viewModel.observePage(viewLifecycleOwner) { result ->
            result.onSuccess { page ->
                binding.textTitle.text = page.title
                binding.textBody.text = page.body
            }.onFailure { error ->
                (parentFragment as? CustomPageErrorListener)?.onError(error, pageEid)
            }
        }
        viewModel.loadJourneyPage(journeyEid, pageEid)
    }

    companion object {
        fun getJourneyInstance(journeyEid: String, pageEid: String): Fragment = CustomPageFragment().apply {
            arguments = bundleOf(
                "journeyEid" to journeyEid,
                "pageEid" to pageEid
            )
        }
    }
}
