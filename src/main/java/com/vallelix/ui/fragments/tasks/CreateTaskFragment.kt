/*
 * Drives one screen that creates, edits or duplicates a task, depending on the operation in the
 * navigation arguments. User input (title, description, deadline, recipient, tags and attachments)
 * goes to CreateTaskViewModel. The screen redraws itself from each CreateTaskState delivered to
 * onChanged, which is also the only place the recipient and tag pickers are opened. Picker results
 * come back through activity-result launchers registered in onCreateView, while camera permission
 * and picked files come back through observers built in onCreate. The network eid must be read in
 * onViewCreated before any request goes out, and a finished operation or a failed task fetch posts
 * a fragment result and leaves the back stack.
 */
package com.vallelix.ui.fragments.tasks

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.controller.adapter.delegates.HorizontalComposeAttachmentDelegate
import com.vallelix.controller.adapter.delegates.VerticalComposeAttachmentDelegate
import com.vallelix.controller.recipient.RecipientViewHolder
import com.vallelix.error.ErrorHandler
import com.vallelix.extensions.DATE_FORMATTER_DAY_MONTH_YEAR
import com.vallelix.extensions.ViewUtils
import com.vallelix.extensions.formatBy24
import com.vallelix.feature.tasks.tags.SelectTagsActivity
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.ui.CommonDiffUtilCallback
import com.vallelix.ui.activities.SelectRecipientActivity
import com.vallelix.ui.activities.SelectUsersActivity
import com.vallelix.usecase.IconStringProvider
import com.vallelix.usecase.StringProvider
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event
import com.vallelix.util.AttachmentObserver
import com.vallelix.util.ImageUtils
import com.vallelix.util.NetworkColors
import com.vallelix.util.PermissionObserver
import com.vallelix.util.PermissionUtil
import com.vallelix.util.SharedStorageUtils
import com.vallelix.util.TypefaceUtils
import com.vallelix.util.UiUtils
import com.vallelix.util.nearestHalfHour
import com.vallelix.viewmodel.BridgeViewModel
import com.vallelix.viewmodel.FragmentBridgeViewModel
import com.vallelix.viewmodel.ViewBindingDelegate
import com.vallelix.viewmodel.ViewLifecycleAwareDelegate
import com.vallelix.viewmodel.tasks.CreateTaskState
import com.vallelix.viewmodel.tasks.CreateTaskViewModel
import dagger.android.support.AndroidSupportInjection
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import javax.inject.Inject
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.FragmentTaskCreateBinding

class CreateTaskFragment : Fragment(), Observer<CreateTaskState> {

    @Inject lateinit var sharedStorageUtils: SharedStorageUtils
    @Inject lateinit var stringProvider: StringProvider
    @Inject lateinit var iconStringProvider: IconStringProvider
    @Inject lateinit var featureToggleRepository: FeatureToggleRepository
    @Inject lateinit var viewModelsFactory: ViewModelProvider.Factory
    @Inject lateinit var analyticsWrapper: AnalyticsWrapper

    /**
     * Set by setRecipientDetails and cleared by clearRecipientDetails. Every assignment re-checks
     * the create menu item, so a null or empty eid disables it.
     */
    private var recipientEid: String? = null
        set(value) {
            field = value
            updateSendMenuItem()
        }
    /**
     * True whenever the latest state's status is anything other than CanCreate, as set in
     * onChanged. While it is true the create menu item stays disabled.
     */
    private var taskOperationsInProgress: Boolean = false
        set(value) {
            field = value
            updateSendMenuItem()
        }
    /**
     * Holds the chosen due date and time as local wall-clock values. Every assignment, including
     * null from the clear button, redraws the deadline views through updateTaskDeadlineLayouts.
     */
    private var taskDeadline: LocalDateTime? = null
        set(value) {
            field = value
            updateTaskDeadlineLayouts(value)
        }
    val args: CreateTaskFragmentArgs by navArgs()
    private lateinit var viewModel: CreateTaskViewModel
    private lateinit var fragmentBridgeViewModel: FragmentBridgeViewModel
    /**
     * Assigned in onViewCreated only after the stored network eid is found to be non-null. View
     * model requests, picker intents and upload deletions all read it, so none of them may run
     * before that point.
     */
    private lateinit var networkEid: String

    private val isDuplicate: Boolean
        get() = args.createTaskOperation is TaskOperation.Duplicate

    /**
     * All three launchers are registered in onCreateView and unregistered in onDestroy.
     */
    private lateinit var selectedRecipientLauncher: ActivityResultLauncher<Intent>
    private lateinit var selectedIndividualRecipientLauncher: ActivityResultLauncher<Intent>
    private lateinit var selectTagsLauncher: ActivityResultLauncher<Intent>

    /**
     * Images and videos live in one adapter and files in another. renderAttachments fills both,
     * and initAttachmentsUi attaches their delete handlers.
     */
    private val imagesAdapter by ViewLifecycleAwareDelegate { DelegatableAdapter() }
    private val filesAdapter by ViewLifecycleAwareDelegate { DelegatableAdapter() }

    private lateinit var attachmentObserver: AttachmentObserver
    private lateinit var permissionObserver: PermissionObserver

    /**
     * Copied from state.attachmentIds on every state, so the create, edit and duplicate requests
     * send the uploads from the latest state.
     */
    private var taskAttachmentIds: List<String> = emptyList()
    /**
     * Null until onCreateOptionsMenu runs. updateSendMenuItem does nothing while it is null.
     */
    private var createTaskMenuItem: MenuItem? = null
    private val binding by ViewBindingDelegate(FragmentTaskCreateBinding::inflate)

    /**
     * Serves the attachment popup built in initAttachmentsPopupMenu. It returns true for each
     * known item, so the click counts as consumed, and false for any other id.
     */
    private val menuCallBack = PopupMenu.OnMenuItemClickListener { item ->
        when (item?.itemId) {
            R.id.action_add_file -> {
                attachmentObserver.pickUpFile()
                true
            }
            R.id.action_add_image -> {
                attachmentObserver.pickUpImage()
                true
            }
            R.id.action_add_video -> {
                attachmentObserver.pickUpVideo()
                true
            }
            R.id.action_take_photo -> {
                // When the camera permission check passes, capture starts right away. Otherwise
                // observePermissionGrant starts it once a grant arrives, and this branch still
                // reports the click as handled.
                if (PermissionUtil.ensureCameraPermission(requireActivity(), permissionObserver)) {
                    attachmentObserver.captureImage(ImageUtils.getCaptureImageUri(requireContext()))
                }
                true
            }
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both observers are built on the activity's result registry, not the fragment's own. They
        // are added to the fragment lifecycle later, in onCreateView.
        permissionObserver = PermissionObserver(requireActivity().activityResultRegistry)
        attachmentObserver = AttachmentObserver(requireActivity().activityResultRegistry)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection runs here, before onViewCreated reads the injected factory and storage
        // utilities.
        AndroidSupportInjection.inject(this)

        lifecycle.addObserver(permissionObserver)
        lifecycle.addObserver(attachmentObserver)

        // Click listeners and result launchers are set up before onViewCreated starts any load, so
        // clicks and returning results already have handlers.
        registerTaskDeadlineCallbacks()
        registerIndividualRecipientLauncher()
        registerSelectGroupRecipientLauncher()
        registerSelectTagLauncher()
        registerTagClickListener()

        // Camera grants and picked attachments are observed with the view lifecycle owner. Each
        // arriving result can then start a capture or an upload.
        observePermissionGrant()
        observeAttachmentSelection()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // The view model is made before the network check below, so it exists even when a missing
        // network eid pops the screen.
        initViewModel()

        val networkId = sharedStorageUtils.networkEid
        // Without a network eid the screen is popped and nothing else is set up.
        if (networkId == null) {
            findNavController().popBackStack() // can't go without network eid
            return
        }
        networkEid = networkId

        // Each operation loads its own starting data. A new task loads the current user and the
        // create permissions, while edit and duplicate fetch the existing task by its id. The
        // results arrive later through onChanged.
        when (val operation = args.createTaskOperation) {
            is TaskOperation.Create -> {
                viewModel.loadCurrentUser()
                viewModel.loadCreateTaskPermissions()
            }
            is TaskOperation.Edit -> viewModel.fetchTaskDetailsForEdit(networkEid, operation.taskId)
            is TaskOperation.Duplicate -> viewModel.fetchTaskDetailsForDuplication(networkEid, operation.taskId)
        }

        // These two calls run for every operation, after the operation-specific load.
        viewModel.loadData()
        viewModel.subscribeForUploads()
        // View setup runs last, and only once a network eid exists.
        setupViews()
    }

    private fun setupViews() {
        // Title
        (requireActivity() as AppCompatActivity).supportActionBar?.title = when (args.createTaskOperation) {
            is TaskOperation.Create -> getString(R.string.NEW_TASK_TITLE)
            is TaskOperation.Duplicate -> getString(R.string.TASK_DUPLICATE)
            is TaskOperation.Edit -> getString(R.string.TASK_EDIT)
        }
        // Adapters and layout managers are attached here once per view, before any state renders
        // attachments into them.
        initAttachmentsUi()
        // Colors
        setInputColor(binding.inputLayoutTaskName)
        // All inputs and radio buttons are tinted with the network's toolbar background color.
        setInputColor(binding.inputLayoutDescription)
        setInputColor(binding.inputLayoutTag)

        // Editing the title can switch the create item between enabled and disabled, because
        // updateSendMenuItem needs a non-empty title. The description watcher re-runs the same
        // check, although the description is not part of it.
        binding.inputTaskName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = updateSendMenuItem()
        })
        binding.inputDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = updateSendMenuItem()
        })

        // Task Type Panel
        setRadioButtonColor(binding.radioIndividual)
        setRadioButtonColor(binding.radioShared)
        setRadioButtonColor(binding.radioSplit)
    }

    private fun initViewModel() {
        // The view model is scoped to this fragment. The fragment is both the lifecycle owner and
        // the observer, so every state reaches onChanged.
        viewModel = ViewModelProvider(this, viewModelsFactory).get(CreateTaskViewModel::class.java)
        viewModel.observeUiState(this, this)

        val activity = requireActivity()
        // The bridge view model is fetched only when the host activity implements BridgeViewModel.
        // That is why onDestroy checks isInitialized before using it.
        if (activity is BridgeViewModel<*>) {
            fragmentBridgeViewModel = ViewModelProvider(activity, viewModelsFactory).get(FragmentBridgeViewModel::class.java)
            if (isDuplicate) {
                // In duplicate mode this screen takes over back presses. A back event tagged with
                // createTaskScreen logs a cancel event and then navigates up. The cast holds
                // because this block runs only when isDuplicate is true.
                fragmentBridgeViewModel.overrideBackPress(R.id.createTaskScreen, true)
                fragmentBridgeViewModel.observeActivityCalls(viewLifecycleOwner) { events ->
                    if (events.onBackPressed.get(events) == R.id.createTaskScreen) {
                        sendAnalyticsEventForTaskDuplicationCancel(args.createTaskOperation as TaskOperation.Duplicate)
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_create_task, menu)
        // The item is kept so later state changes can enable or disable it. Until this runs,
        // updateSendMenuItem has nothing to act on.
        createTaskMenuItem = menu.findItem(R.id.createTask)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.createTask) {
            // The request is built from the current form values: the title and description text,
            // the stored deadline and the attachment ids from the latest state.
            when (val operation = args.createTaskOperation) {
                is TaskOperation.Create -> {
                    // Create and duplicate send nothing while recipientEid is null. The edit
                    // branch sends without that check.
                    if (recipientEid != null) {
                        viewModel.createTask(
                            networkEid = networkEid,
                            title = getTaskNameInput(),
                            attachmentIds = taskAttachmentIds,
                            dueDate = taskDeadline,
                            body = getDescriptionInput()
                        )
                    }
                }
                is TaskOperation.Edit -> viewModel.editTask(
                    networkEid = networkEid,
                    taskEid = operation.taskId,
                    dueDate = taskDeadline,
                    title = getTaskNameInput(),
                    attachmentIds = taskAttachmentIds,
                    text = getDescriptionInput()
                )
                is TaskOperation.Duplicate -> {
                    if (recipientEid != null) {
                        // The success event is logged when the request is sent, before the view
                        // model reports any outcome.
                        sendAnalyticsEventForTaskDuplicationSuccess(operation)
                        viewModel.duplicateTask(
                            networkEid = networkEid,
                            title = getTaskNameInput(),
                            attachmentIds = taskAttachmentIds,
                            dueDate = taskDeadline,
                            body = getDescriptionInput()
                        )
                    }
                }
            }
        }

        // The superclass result is returned for every item, createTask included.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        selectedRecipientLauncher.unregister()
        selectedIndividualRecipientLauncher.unregister()
        // Unregistering removes the launchers' callbacks from the result registry once the
        // fragment is destroyed.
        selectTagsLauncher.unregister()

        // Releases the back-press override, which exists only when the host implements
        // BridgeViewModel.
        if (::fragmentBridgeViewModel.isInitialized) fragmentBridgeViewModel.overrideBackPress(R.id.createTaskScreen, false)

        super.onDestroy()
    }

    /**
     * Renders one state. If handleStatusState returns true, the screen has already been popped and
     * nothing else is drawn. Each value read through get(state) acts only when it is non-null.
     */
    override fun onChanged(state: CreateTaskState?) {
        if (state != null && handleStatusState(state.status).not()) {
            // When permissions arrive, the picker and the task-type listener are configured first.
            // Individual is checked afterwards, so a change in selection reaches the listener
            // installed just before.
            state.createTaskPermissions.get(state)?.let { taskPermissions ->
                setupRecipientPicker(taskPermissions.canAssignGroupTasks, taskPermissions.canAssignIndividualTasks)
                setupTaskTypeRadioButton(taskPermissions.canAssignGroupTasks, taskPermissions.canAssignIndividualTasks)
                binding.radioGrpTaskType.check(R.id.radioIndividual)
            }

            // The recipient pickers open only from here, when the state carries an open request.
            // Group selection goes to SelectRecipientActivity and user selection goes to
            // SelectUsersActivity.
            state.openGroupRecipientSelection.get(state)?.let { openSelectGroupRecipientScreen() }
            state.openUserRecipientSelection.get(state)?.let { openSelectUserScreen() }

            // Tag text, attachment ids, the busy flag and the progress bar are overwritten from
            // every state.
            binding.inputTag.setText(state.tagsText)
            taskAttachmentIds = state.attachmentIds
            // For example, status CanCreate gives false and leaves the create item to its other
            // conditions. Any other status gives true and disables the item.
            taskOperationsInProgress = state.status != CreateTaskState.Status.CanCreate
            binding.progressBar.isVisible = state.isLoading

            // Edit and duplicate details fill the title, description, deadline and task type.
            state.editDuplicateTaskDetails.get(state)?.let { taskDetails ->
                handleEditDuplicateTaskDetails(taskDetails)
            }

            state.openTagSelection.get(state)?.let { openSelectTagsScreen(selectedTagIds = it) }
            state.error.get(state)?.let { ErrorHandler.handleError(requireActivity(), it) }

            // A state without recipient details resets recipientEid to null, which disables the
            // create item.
            state.recipientDetails?.let {
                setRecipientDetails(it)
            } ?: run {
                clearRecipientDetails()
            }
            // Attachments are rendered before the limit check, which may hide the attach button.
            renderAttachments(state)
            updateMaxAttachmentsLayout(state)
        }
    }

    private fun openSelectGroupRecipientScreen() {
        // Limits selection to the NETWORK recipient type and passes the TASK message type. The
        // chosen recipient comes back to registerSelectGroupRecipientLauncher.
        val selectGroupIntent = SelectRecipientActivity.getStartIntent(
            context = requireContext(),
            networkEid = networkEid,
            type = MessageModel.Type.TASK.type,
            recipientTypes = listOf(RecipientViewHolder.Type.NETWORK.recipientType),
            title = getString(R.string.TASKS_ASSIGN_TO_TITLE)
        )
        selectedRecipientLauncher.launch(selectGroupIntent)
    }

    private fun openSelectUserScreen() {
        // Allows picking one user and hides the current user. The launcher reads only the first
        // eid returned.
        val selectUserIntent = SelectUsersActivity.newIntent(
            context = requireContext(),
            networkEid = networkEid,
            title = getString(R.string.TASKS_ASSIGN_TO_TITLE),
            isMultiSelect = false,
            showCurrentUser = false
        )
        selectedIndividualRecipientLauncher.launch(selectUserIntent)
    }

    /**
     * Returns true for a completed operation and for a failed task fetch, and the also block then
     * pops the back stack. A completed operation first posts its eid, its title and the Java class
     * of the navigation operation under RESULT_TASK_OPERATION. A listener can therefore tell
     * create, edit and duplicate apart by that class.
     */
    private fun handleStatusState(status: CreateTaskState.Status) = when (status) {
        is CreateTaskState.Status.TaskOperationCompleted -> {
            setFragmentResult(
                "RESULT_TASK_OPERATION",
                bundleOf(
                    "EXTRA_TASK_EID" to status.taskEid,
                    "EXTRA_TASK_TITLE" to status.title,
                    "EXTRA_TASK_OPERATION" to args.createTaskOperation.javaClass
                )
            )
            true
        }
        CreateTaskState.Status.ErrorFetchingTask -> true
        else -> false
    }.also {
        if (it) findNavController().popBackStack()
    }

    private fun getDescriptionInput(): String = binding.inputDescription.text.toString()

    private fun getTaskNameInput(): String = binding.inputTaskName.text.toString()

    private fun setupRecipientPicker(canAssignGroupTasks: Boolean, canAssignIndividualTasks: Boolean) {
        // Either permission makes the assignee area clickable. The click only asks the view model,
        // and the picker opens from onChanged. With neither permission, the recipient views are
        // dimmed and the click listener is removed.
        if (canAssignGroupTasks || canAssignIndividualTasks) {
            binding.assigneeClickArea.setOnClickListener(
                ClearFocusClickListener {
                    viewModel.openRecipientPicker()
                })
        } else {
            disableRecipientViewsOpacity()
            binding.assigneeClickArea.setOnClickListener(null)
        }
    }

    /**
     * The recipient name is always updated. The avatar is loaded only when the icon URL is
     * non-blank. With a null or blank URL, the avatar and group icon keep the visibility they had,
     * for example the group icon shown by clearRecipientDetails.
     */
    private fun setRecipientDetails(recipientDetails: CreateTaskState.RecipientDetails) {
        recipientEid = recipientDetails.recipientEid
        binding.txtRecipientName.text = recipientDetails.recipientName
        if (recipientDetails.recipientIconUrl.isNullOrBlank() == false) {
            ViewUtils.loadNetworkImageWithCropping(
                imageView = binding.imgAvatar.target,
                imageUrl = recipientDetails.recipientIconUrl
            )
            binding.txtGroupIcon.visibility = View.GONE
            binding.imgAvatar.visibility = View.VISIBLE
        }
    }

    private fun clearRecipientDetails() {
        // Clearing the eid also disables the create item, through the property setter.
        recipientEid = null
        binding.txtRecipientName.text = getString(R.string.TASK_ASSIGN_TO_PLACEHOLDER)
        binding.imgAvatar.visibility = View.INVISIBLE
        binding.txtGroupIcon.visibility = View.VISIBLE
        // The placeholder shows a users glyph drawn in the icon typeface and tinted with the
        // network toolbar color. The avatar is made invisible, not gone, so it keeps its space.
        binding.txtGroupIcon.text = iconStringProvider.users
        binding.txtGroupIcon.typeface = TypefaceUtils.getTypefaceAwesome(requireActivity())
        binding.txtGroupIcon.backgroundTintList = ColorStateList.valueOf(
            NetworkColors.getInstance().toolbarBgColor
        )
    }

    /**
     * The tag picker starts from the ids passed with the state's tag-selection request.
     */
    private fun openSelectTagsScreen(selectedTagIds: ArrayList<String>) {
        selectTagsLauncher.launch(SelectTagsActivity.newIntent(requireContext(), selectedTagIds))
    }

    /**
     * Clicking the tag field only notifies the view model. The picker itself opens from onChanged
     * when the state carries the selected tag ids.
     */
    private fun registerTagClickListener() {
        binding.inputTag.setOnClickListener(
            ClearFocusClickListener {
                viewModel.openSelectTagsScreen()
            }
        )
    }

    private fun setupTaskTypeRadioButton(canAssignGroupTasks: Boolean, canAssignIndividualTasks: Boolean) {
        // Without group permission the task-type group is hidden and its listener is removed, so
        // later check calls do not reach the view model.
        if (canAssignGroupTasks.not()) {
            binding.groupTaskType.visibility = View.GONE
            binding.radioGrpTaskType.setOnCheckedChangeListener(null)
        } else {
            binding.groupTaskType.visibility = View.VISIBLE
            // Choosing Individual dims the recipient views only when individual assignment is not
            // allowed. Shared and split restore full opacity. Every choice is reported to the view
            // model as a TaskType.
            binding.radioGrpTaskType.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    binding.radioIndividual.id -> {
                        if (canAssignIndividualTasks.not()) {
                            disableRecipientViewsOpacity()
                        }
                        viewModel.taskTypeChanged(TaskType.INDIVIDUAL)
                    }
                    binding.radioShared.id -> {
                        enableRecipientViewsOpacity()
                        viewModel.taskTypeChanged(TaskType.SHARED)
                    }
                    binding.radioSplit.id -> {
                        enableRecipientViewsOpacity()
                        viewModel.taskTypeChanged(TaskType.SPLIT)
                    }
                }
            }
        }
    }

    private fun setInputColor(layout: TextInputLayout) = UiUtils.updateTextInputLayoutColors(
        layout,
        NetworkColors.getInstance().toolbarBgColor
    )

    private fun setRadioButtonColor(button: RadioButton) = ViewUtils.setButtonTint(
        button = button,
        color = NetworkColors.getInstance().toolbarBgColor
    )

    private fun handleEditDuplicateTaskDetails(taskDetails: CreateTaskState.EditDuplicateTaskDetails) {
        // Fills the form from an existing task.
        binding.inputTaskName.setText(taskDetails.taskTitle)
        taskDetails.taskDeadLine?.let {
            // The deadline is converted from epoch milliseconds to wall-clock time in the device's
            // default zone. The same instant can therefore show different hours on devices in
            // different zones.
            taskDeadline = LocalDateTime.ofInstant(Instant.ofEpochMilli(it.time), ZoneId.systemDefault())
        }
        binding.inputDescription.setText(taskDetails.taskDescription)
        when (args.createTaskOperation) {
            is TaskOperation.Duplicate -> {
                // Duplicating applies the source task's permissions to the picker and the type
                // buttons, just as the create flow does with its own permissions.
                setupRecipientPicker(
                    canAssignGroupTasks = taskDetails.taskPermissions.canAssignGroupTasks,
                    canAssignIndividualTasks = taskDetails.taskPermissions.canAssignIndividualTasks
                )
                setupTaskTypeRadioButton(
                    canAssignGroupTasks = taskDetails.taskPermissions.canAssignGroupTasks,
                    canAssignIndividualTasks = taskDetails.taskPermissions.canAssignIndividualTasks
                )
            }
            is TaskOperation.Edit -> {
                // Editing dims the recipient views and disables the type buttons. The type group
                // stays visible only for shared or split tasks.
                disableRecipientViewsOpacity()
                disableTaskTypeRadioButtons()
                binding.groupTaskType.isVisible = taskDetails.taskType != TaskType.INDIVIDUAL
            }
            else -> Unit
        }
        // The stored type picks the button: SHARED selects radioShared, SPLIT selects radioSplit,
        // and any other type selects radioIndividual. When a change listener is installed, this
        // selection also reaches the view model.
        binding.radioGrpTaskType.check(
            when (taskDetails.taskType) {
                TaskType.SHARED -> binding.radioShared.id
                TaskType.SPLIT -> binding.radioSplit.id
                else -> binding.radioIndividual.id
            }
        )
    }

    private fun updateTaskDeadlineLayouts(dateTime: LocalDateTime?) {
        // For example, null shows the due-date prompt and its click area, and hides the label, the
        // clear button and the date and time buttons. Any value reverses this and fills both
        // button texts.
        val hasNoDueDate = dateTime == null
        dateTime?.let {
            binding.btnSelectedDate.text = it.format(DATE_FORMATTER_DAY_MONTH_YEAR)
            // The time text follows the device's 12- or 24-hour setting.
            binding.btnSelectedTime.text = it.toLocalTime()?.formatBy24(DateFormat.is24HourFormat(context))
        }

        ViewUtils.setVisible(binding.txtDueDate, hasNoDueDate)
        ViewUtils.setVisible(binding.dueDateClickArea, hasNoDueDate)

        ViewUtils.setVisible(binding.txtDueDateLabel, hasNoDueDate.not())
        ViewUtils.setVisible(binding.btnClearDueDate, hasNoDueDate.not())
        binding.btnSelectedDate.isVisible = hasNoDueDate.not()
        binding.btnSelectedTime.isVisible = hasNoDueDate.not()
    }

    private fun registerIndividualRecipientLauncher() {
        // A non-OK result, missing data or an empty eid list is ignored. Otherwise only the first
        // selected eid is passed to the view model.
        selectedIndividualRecipientLauncher = registerForActivityResult(
            StartActivityForResult()
        ) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val resultIntent = it.data ?: return@registerForActivityResult
            val selectedEidList = resultIntent.getStringArrayListExtra(SelectUsersActivity.SELECTED_USERS_EIDS)
            val selectedUserEid = selectedEidList?.firstOrNull() ?: return@registerForActivityResult
            viewModel.fetchSelectedUser(selectedUserEid)
        }
    }

    private fun registerSelectGroupRecipientLauncher() {
        // A result is used only when both the recipient eid and name are non-empty. The icon URL
        // may be null, membership defaults to false, and the type is always GROUP.
        selectedRecipientLauncher = registerForActivityResult(
            StartActivityForResult()
        ) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val resultIntent = it.data ?: return@registerForActivityResult
            with(resultIntent) {
                val recipientEid = getStringExtra("RECIPIENT_EID")
                val recipientName = getStringExtra("RECIPIENT_NAME")
                val recipientIconUrl = getStringExtra("RECIPIENT_ICON_URL")
                val hasMembership = getBooleanExtra("EXTRA_IS_GROUP_MEMBER", false)

                if (recipientEid.isNullOrEmpty() || recipientName.isNullOrEmpty()) return@registerForActivityResult
                viewModel.recipientChanged(
                    recipientEid = recipientEid,
                    recipientName = recipientName,
                    recipientIconUrl = recipientIconUrl,
                    recipientType = RecipientType.GROUP.type,
                    isMemberOfGroupRecipient = hasMembership
                )
            }
        }
    }

    private fun registerSelectTagLauncher() {
        // A cancelled result is ignored. An OK result without the tag extra sends an empty list,
        // which becomes the new selection.
        selectTagsLauncher = registerForActivityResult(
            StartActivityForResult()
        ) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val selectedTagsIds = it.data?.getStringArrayListExtra(SelectTagsActivity.SELECTED_TAG_EID_LIST)

            viewModel.newTagSelection(
                networkEid = networkEid,
                tagEidList = selectedTagsIds.orEmpty()
            )
        }
    }

    private fun updateSendMenuItem() {
        // For example, with a recipient set, title "a" and an idle status, the item is enabled.
        // Clearing the title or receiving a busy status disables it.
        with(createTaskMenuItem) {
            this?.isEnabled = !recipientEid.isNullOrEmpty() && getTaskNameInput().isNotEmpty() && taskOperationsInProgress.not()
        }
    }

    private fun registerTaskDeadlineCallbacks() {
        // One listener serves all four deadline controls and dispatches on the clicked view's id.
        // The due-date area, shown only while there is no deadline, opens the date picker and then
        // the time picker. The date and time buttons each change one part, and the clear button
        // sets the deadline to null.
        with(ClearFocusClickListener { v ->
            when (v.id) {
                binding.dueDateClickArea.id -> openDatePicker(showTimePicker = true)
                binding.btnSelectedDate.id -> openDatePicker()
                binding.btnSelectedTime.id -> openTimePicker()
                binding.btnClearDueDate.id -> taskDeadline = null
            }
        }) {
            binding.dueDateClickArea.setOnClickListener(this)
            binding.btnSelectedDate.setOnClickListener(this)
            binding.btnSelectedTime.setOnClickListener(this)
            binding.btnClearDueDate.setOnClickListener(this)
        }
    }

    private fun openDatePicker(showTimePicker: Boolean = false) {
        DatePickerDialog(
            requireContext(),
            R.style.DatePickerTheme,
            { _, year, month, day ->
                val updatedDateTime = taskDeadline?.run {
                    withYear(year)?.withMonth(month + 1)?.withDayOfMonth(day)
                } ?: nearestHalfHour().run {
                    LocalDateTime.of(year, month + 1, day, hour, minute)
                }

                taskDeadline = updatedDateTime

                // Only the due-date area passes true, so the first selection asks for a time right
                // after the date.
                if (showTimePicker) {
                    openTimePicker()
                }
            },
            taskDeadline?.year ?: LocalDateTime.now().year,
            taskDeadline?.monthValue?.minus(1) ?: LocalDateTime.now().monthValue.minus(1),
            taskDeadline?.dayOfMonth ?: LocalDateTime.now().dayOfMonth
        ).apply {
            // Doesn't allow picking a date in the past
            datePicker.minDate = Calendar.getInstance().timeInMillis
        }.show()
    }

    private fun openTimePicker() {
        // The clock opens on the deadline's time, or on the hour and minute of nearestHalfHour()
        // when there is no deadline. It follows the device's 12- or 24-hour setting.
        val time = nearestHalfHour()
        TimePickerDialog(
            requireContext(),
            R.style.DatePickerTheme,
            { _, hours, minutes ->
                val updatedDateTime = taskDeadline?.run {
                    // The date is kept, and only the hour and minute of the existing deadline are
                    // replaced.
                    withHour(hours)?.withMinute(minutes)
                }
                taskDeadline = updatedDateTime
            },
            taskDeadline?.toLocalTime()?.hour ?: time.hour,
            taskDeadline?.toLocalTime()?.minute ?: time.minute,
            DateFormat.is24HourFormat(context)
        ).show()
    }

    private fun renderAttachments(state: CreateTaskState) {
        // Each adapter's current items are read as the diff's old list before setItemsWithDiffs
        // replaces them, so the diff runs from the shown items to the state's items.
        imagesAdapter.setItemsWithDiffs(
            state.imagesAndVideos,
            CommonDiffUtilCallback(
                oldItems = imagesAdapter.items,
                newItems = state.imagesAndVideos
            )
        )
        filesAdapter.setItemsWithDiffs(
            state.files,
            CommonDiffUtilCallback(
                oldItems = filesAdapter.items,
                newItems = state.files
            )
        )
        // The attachment popup is rebuilt on every state, anchored to the attach button.
        initAttachmentsPopupMenu()
    }

    private fun initAttachmentsUi() {
        // Deleting an item sends its id, parsed with toLong, together with the network eid. Images
        // and videos scroll horizontally, and files scroll vertically.
        imagesAdapter.addDelegate(
            HorizontalComposeAttachmentDelegate { image ->
                viewModel.deleteUpload(
                    networkId = networkEid,
                    uploadId = image.id.toLong()
                )
            }
        )
        filesAdapter.addDelegate(
            VerticalComposeAttachmentDelegate { file ->
                viewModel.deleteUpload(
                    networkId = networkEid,
                    uploadId = file.id.toLong()
                )
            }
        )
        with(binding) {
            imagesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            filesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            imagesRecyclerView.adapter = imagesAdapter
            filesRecyclerView.adapter = filesAdapter
        }
    }

    private fun initAttachmentsPopupMenu() {
        UiUtils.createPopupMenu(requireActivity(), R.menu.menu_attachments_message_update, binding.attachImageButton, menuCallBack)
    }

    private fun updateMaxAttachmentsLayout(state: CreateTaskState) {
        // For example, attachmentCount 5 with maxAttachmentCount 5 hides the attach button and
        // shows the limit message with "5". A count of 4 shows the button again.
        val isLimitReached = state.attachmentCount >= state.maxAttachmentCount
        ViewUtils.setVisible(binding.attachImageButton, isLimitReached.not())
        ViewUtils.setVisible(binding.maxAttachmentTextView, isLimitReached)

        if (isLimitReached) {
            binding.maxAttachmentTextView.text = getString(R.string.ATTACHMENT_LIMIT_MESSAGE, state.maxAttachmentCount.toString())
        }
    }

    private fun enableRecipientViewsOpacity() {
        // Only the alpha changes here, so click handling stays as it was.
        binding.imgAvatar.alpha = 1f
        binding.txtRecipientName.alpha = 1f
    }

    private fun disableRecipientViewsOpacity() {
        // Dims the views to half opacity. Their click listeners stay untouched.
        binding.imgAvatar.alpha = 0.5f
        binding.txtRecipientName.alpha = 0.5f
    }

    private fun disableTaskTypeRadioButtons() {
        // Disabled buttons ignore taps, but a programmatic check still changes which one is
        // selected.
        binding.radioIndividual.isEnabled = false
        binding.radioShared.isEnabled = false
        binding.radioSplit.isEnabled = false
    }

    private fun observePermissionGrant() {
        // A capture starts only when the result map marks CAMERA as true and the permission check
        // passes again.
        permissionObserver.permissionResult.observe(viewLifecycleOwner) { map ->
            if (map[CAMERA] == true) {
                if (PermissionUtil.hasCameraPermission(requireActivity())) {
                    attachmentObserver.captureImage(ImageUtils.getCaptureImageUri(requireContext()))
                }
            }
        }
    }

    private fun observeAttachmentSelection() {
        // The request type becomes "image" or "video". Any other type is sent as "file", together
        // with the picked URI as a string and the network eid.
        attachmentObserver.attachmentResult.observe(viewLifecycleOwner) { result ->
            val type = when (result.requestType) {
                AttachmentObserver.REQUEST_IMAGE -> "image"
                AttachmentObserver.REQUEST_VIDEO -> "video"
                else -> "file"
            }
            viewModel.uploadFile(result.uri.toString(), networkEid, type)
        }
    }

    private fun sendAnalyticsEventForTaskDuplicationCancel(operation: TaskOperation.Duplicate) {
        // The cancel event carries the same Task Type and Origin properties as the success event,
        // both taken from the duplicate operation.
        val event = Event.SimpleEvent(
            eventName = "Duplicate task cancel",
            props = mapOf(
                "Task Type" to operation.itemType,
                "Origin" to operation.origin
            )
        )
        analyticsWrapper.logEvent(event)
    }
    private fun sendAnalyticsEventForTaskDuplicationSuccess(operation: TaskOperation.Duplicate) {
        val event = Event.SimpleEvent(
            eventName = "Duplicate task success",
            props = mapOf(
                "Task Type" to operation.itemType,
                "Origin" to operation.origin
            )
        )
        analyticsWrapper.logEvent(event)
    }

    /**
     * Extended [View.OnClickListener], with an extra behavior of clearing focus before
     * executing the provided [callback] method with the provided [View] as an argument.
     */
    inner class ClearFocusClickListener(
        val callback: (view: View) -> Unit
    ) : View.OnClickListener {
        /**
         * When nothing in the activity has focus, currentFocus is null and only the callback runs.
         */
        override fun onClick(view: View) {
            val focusedView = requireActivity().currentFocus
            focusedView?.clearFocus()
            callback.invoke(view)
        }
    }
}
