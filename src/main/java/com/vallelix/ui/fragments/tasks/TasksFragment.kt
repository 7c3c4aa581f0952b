/*
 * Shows the tasks screen: it injects its dependencies, builds a list of feedback, header and task
 * rows, and then renders each state the view model emits. onChanged turns a state into rows, the
 * spinner and the load-more flags, and shows the one-shot deletion and error messages. It also
 * keeps the last state, which the load-more callback and task taps read. A tap loads the user's
 * permissions and opens the options sheet, which leads to the create-task screen or to a delete
 * confirmation; both end in the list being loaded again.
 */
package com.vallelix.ui.fragments.tasks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.error.ErrorHandler
import com.vallelix.extensions.startActivityOrInform
import com.vallelix.module.data.model.domain.HasTaskModel
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.ui.CommonDiffUtilCallback
import com.vallelix.ui.models.TaskUiModel
import com.vallelix.usecase.tasks.LoadManageTaskPermissions
import com.vallelix.util.LoadMoreListener
import com.vallelix.viewmodel.ViewLifecycleAwareDelegate
import com.vallelix.viewmodel.tasks.TasksState
import com.vallelix.viewmodel.tasks.TasksViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nl.vallelix.pennconnect.R

/**
 * The tasks lists: my tasks and other tasks, with the feedback row when feedback is asked for. A
 * task opens its options (edit, duplicate, delete) as the user's permissions allow; the list is
 * loaded again when a task was created or changed (RESULT_TASK_OPERATION).
 */
class TasksFragment : Fragment(), Observer<TasksState> {

    /**
     * Set by AndroidSupportInjection.inject in onCreateView, which runs before onViewCreated reads
     * them.
     */
    @Inject lateinit var viewModelsFactory: ViewModelProvider.Factory
    @Inject lateinit var loadManageTaskPermissions: LoadManageTaskPermissions

    private lateinit var viewModel: TasksViewModel
    /**
     * The last state that onChanged rendered. The load-more callback and openTaskOptions read it,
     * so they rely on a state having arrived first; rows exist only after that.
     */
    private lateinit var state: TasksState
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var loadMoreListener: LoadMoreListener
    private val adapter by ViewLifecycleAwareDelegate { DelegatableAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AndroidSupportInjection.inject(this)
        return inflater.inflate(R.layout.fragment_tasks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.TASKS_TITLE)

        adapter.addDelegate(TasksFeedbackDelegate { url ->
            requireContext().startActivityOrInform(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())))
        })
        adapter.addDelegate(TaskHeaderDelegate())
        adapter.addDelegate(TaskItemDelegate(::openTaskOptions))
        // The lambda reads the state field when it is called, so load-more always continues from
        // the latest rendered state.
        loadMoreListener = LoadMoreListener(adapter) { viewModel.loadMoreTasks(state) }
        view.findViewById<RecyclerView>(R.id.tasksRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified name is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@TasksFragment.adapter
            addOnScrollListener(loadMoreListener)
        }
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener { viewModel.loadTasks(isRefreshing = true) }

        viewModel = ViewModelProvider(this, viewModelsFactory)[TasksViewModel::class.java]
        // Tied to the view's lifecycle, so onChanged only runs while the swipe layout and list it
        // touches exist.
        viewModel.observeUiState(viewLifecycleOwner, this)
        viewModel.subscribeToTasks()
        viewModel.loadTasks(isRefreshing = false)

        // A task was created, edited or duplicated on the create-task screen.
        setFragmentResultListener("RESULT_TASK_OPERATION") { _, result ->
            Toast.makeText(requireContext(), getString(R.string.TASK_SAVED, result.getString("EXTRA_TASK_TITLE")), Toast.LENGTH_SHORT).show()
            viewModel.loadTasks(isRefreshing = false)
        }
    }

    /**
     * Row order: an optional feedback row, the my-tasks header and its tasks, then the other-tasks
     * header and its tasks. For example, feedback active with a url, two of my tasks and no others
     * gives five rows; a header is shown even when its section is empty.
     */
    override fun onChanged(state: TasksState?) {
        state ?: return
        this.state = state
        val items = buildList<Any> {
            // Both checks are needed: an active feedback flag without a url adds no row.
            if (state.isFeedbackActive && state.feedbackUrl != null) add(TaskUiModel.TaskFeedbackUiModel(state.feedbackUrl))
            add(TaskUiModel.TaskHeaderUiModel(getString(R.string.MY_TASKS, state.tasksTotalCount.myTasksTotalCount)))
            state.myTasks.forEach { add(TaskUiModel.TaskItemUiModel(it)) }
            add(TaskUiModel.TaskHeaderUiModel(getString(R.string.OTHER_TASKS, state.tasksTotalCount.otherTasksTotalCount)))
            state.otherTasks.forEach { add(TaskUiModel.TaskItemUiModel(it)) }
        }
        // The diff compares the adapter's current items with the new list, so the items must be
        // read before they are replaced.
        adapter.setItemsWithDiffs(items, CommonDiffUtilCallback(oldItems = adapter.items, newItems = items))
        // The spinner shows while either section is loading, and the same flag tells the load-more
        // listener a load is under way.
        val isLoading = state.isMyTasksLoading || state.isOtherTasksLoading
        swipeRefreshLayout.isRefreshing = isLoading
        loadMoreListener.setLoading(isLoading)
        // More can be loaded while either section has more pages.
        loadMoreListener.setHasMore(state.myTasksHasMore || state.otherTasksHasMore)
        state.taskDeleted.get(state)?.let {
            Toast.makeText(requireContext(), getString(R.string.TASK_DELETED, it), Toast.LENGTH_SHORT).show()
            // The section counts are the server's: load the lists again for the counts without the task.
            viewModel.loadTasks(isRefreshing = false)
        }
        state.error.get(state)?.let { ErrorHandler.handleError(requireActivity(), it) }
    }

    /**
     * The author may edit and delete a task of a type they may still assign; anyone who may assign
     * tasks may duplicate one; a task of a type the user manages may be deleted by them too.
     */
    private fun openTaskOptions(task: TaskModel) = viewLifecycleOwner.lifecycleScope.launch {
        // Permissions are loaded again on each tap. On failure the error is shown and no options
        // sheet opens.
        val permissions = try {
            loadManageTaskPermissions.execute()
        } catch (e: CancellationException) {
            // Rethrown so that the coroutine ends when the view's scope is cancelled, rather than
            // reporting cancellation as an error.
            throw e
        } catch (t: Throwable) {
            ErrorHandler.handleError(requireActivity(), t)
            return@launch
        }
        val isAuthor = task.author?.eid == state.activeUserEid
        // The when must cover every Type, so a new type will not compile until it is given a rule
        // here. Example: the author taps an INDIVIDUAL task and may assign only group tasks;
        // managesType is false, so edit is off, while duplicate and delete are on.
        val managesType = when (task.taskType) {
            HasTaskModel.Type.INDIVIDUAL -> permissions.canAssignIndividualTasks
            HasTaskModel.Type.SHARED, HasTaskModel.Type.SPLIT -> permissions.canAssignGroupTasks
            HasTaskModel.Type.UNKNOWN -> false
        }
        TaskItemOptionsFragment.newInstance(
            canEditTask = isAuthor && managesType,
            canDuplicateTask = permissions.canAssignIndividualTasks || permissions.canAssignGroupTasks,
            canDeleteTask = isAuthor || managesType
        ).apply {
            setListener { option ->
                when (option) {
                    TaskItemOptionsFragment.Option.EDIT_TASK -> openCreateTaskScreen(TaskOperation.Edit(task.eid))
                    TaskItemOptionsFragment.Option.DUPLICATE_TASK -> openCreateTaskScreen(
                        TaskOperation.Duplicate(task.eid, TaskType.fromDomain(task.taskType).type, ORIGIN)
                    )
                    // isAuthor goes along so the confirmation can show its non-author message.
                    TaskItemOptionsFragment.Option.DELETE_TASK -> confirmDelete(task, isAuthor)
                }
            }
        }.show(childFragmentManager, TaskItemOptionsFragment.TAG)
    }

    private fun openCreateTaskScreen(operation: TaskOperation) {
        // The create-task screen reports back through the RESULT_TASK_OPERATION listener, which
        // reloads the list.
        findNavController().navigate(R.id.createTaskScreen, CreateTaskFragmentArgs(operation).toBundle())
    }

    private fun confirmDelete(task: TaskModel, isAuthor: Boolean) {
        DeleteTaskConfirmationDialogFragment.newInstance(
            showNonAuthorMessage = !isAuthor,
            authorName = task.author?.name?.fullName.orEmpty()
        ).apply {
            // Runs only on confirmation; onChanged shows the deletion message and reloads when the
            // state carries a taskDeleted value.
            setListener { viewModel.deleteTask(task.eid, task.title) }
        }.show(childFragmentManager, DeleteTaskConfirmationDialogFragment.TAG)
    }

    private companion object {
        /**
         * Sent with a duplication as the screen it started from.
         */
        const val ORIGIN = "Tasks list"
    }
}
