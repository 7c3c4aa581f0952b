package com.vallelix.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.content.pm.ApplicationInfo
import com.facebook.react.ReactInstanceManager
import com.facebook.react.common.LifecycleState
import com.facebook.react.jscexecutor.JSCExecutorFactory
import com.facebook.react.modules.systeminfo.AndroidInfoHelpers
import com.facebook.react.shell.MainReactPackage
import com.vallelix.VallelixApplication
import com.vallelix.VallelixApplication.Companion.ApplicationMode
import com.vallelix.controller.reactnative.VallelixReactPackage
import com.vallelix.controller.push.PushRegistrar_Factory
import com.vallelix.api.webservice.JourneyService
import com.vallelix.api.webservice.PollService
import com.vallelix.api.webservice.SettingsService
import com.vallelix.api.webservice.TaskService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.dagger.modules.NetworkModule
import com.vallelix.storage.DBHandler
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.DefaultEventRemindersRepository
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.menu.MenuRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.storage.repository.poll.AnswersRepository
import com.vallelix.storage.repository.poll.ComposePollRepository
import com.vallelix.storage.repository.tags.TagsRepository
import com.vallelix.storage.repository.task.TaskRepository
import com.vallelix.storage.repository.task.TaskSortAndFilterRepository
import com.vallelix.feature.tasks.tags.SelectTagsActivity
import com.vallelix.ui.activities.SelectRecipientActivity
import com.vallelix.ui.activities.SelectUsersActivity
import com.vallelix.ui.fragments.tasks.CreateTaskFragment
import com.vallelix.ui.fragments.tasks.TasksFragment
import com.vallelix.ui.models.mappers.AttachmentUiMappers
import com.vallelix.usecase.CreateTaskUseCase_Factory
import com.vallelix.usecase.DeleteTaskUseCase
import com.vallelix.usecase.EndPollUseCase
import com.vallelix.usecase.FetchAndStoreTaskUseCase_Factory
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.usecase.GetGroupsUseCase
import com.vallelix.usecase.GetUserUseCaseCo
import com.vallelix.usecase.IconStringProvider
import com.vallelix.usecase.ReactMessageUseCase
import com.vallelix.usecase.SetDefaultEventReminderUseCase
import com.vallelix.usecase.UpdateDeviceUseCase
import com.urbanairship.UAirship
import com.vallelix.usecase.SaveTaskUseCase
import com.vallelix.usecase.StringProvider
import com.vallelix.usecase.UpdateTaskUseCase
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.tasks.LoadManageTaskPermissions
import com.vallelix.usecase.uploader.CancelUploadUseCaseCo
import com.vallelix.usecase.uploader.CloneAttachmentUseCase
import com.vallelix.usecase.uploader.StartUploadUseCaseCo
import com.vallelix.usecase.uploader.UploadRepository
import com.vallelix.viewmodel.tasks.CreateTaskInteractor
import com.vallelix.viewmodel.tasks.CreateTaskViewModel
import com.vallelix.viewmodel.tasks.TasksInteractor
import com.vallelix.viewmodel.tasks.TasksViewModel
import com.vallelix.util.DateUtil
import com.vallelix.util.FontAwesome
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import com.vallelix.ui.activities.MainActivity
import com.vallelix.ui.fragments.ReactNativeFragment
import com.vallelix.ui.fragments.ReactNativeFragment_MembersInjector
import com.vallelix.ui.fragments.TabbedGroupListFragment
import com.vallelix.ui.fragments.TabbedGroupListFragment_MembersInjector
import com.vallelix.viewmodel.FragmentBridgeViewModel
import dagger.android.AndroidInjector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The injection root, written by hand in place of Dagger's generated component: it creates each
 * class once, as the graph would, and hands the members injectors their fields.
 */
class AppComponent(val application: VallelixApplication) {

    /** A new logger on each call, since each user sets its own tag. */
    val logger: Logger
        get() = Logger()

    val sharedStorageUtils by lazy { SharedStorageUtils(application) }
    val stringProvider by lazy { StringProvider(application) }
    val iconStringProvider by lazy { IconStringProvider(application) }
    val analyticsWrapper by lazy { AnalyticsWrapper(logger) }
    val dateUtil by lazy { DateUtil() }
    val fontAwesome by lazy { FontAwesome() }

    /** DEBUG for a debuggable build. */
    val applicationMode by lazy {
        if (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) ApplicationMode.DEBUG else ApplicationMode.RELEASE
    }

    /**
     * The one React Native instance of the app (the inbox), with developer support in debug builds.
     * The JavaScript engine is JSC, named here so that its native library loads when the React
     * context is first created, not when the instance is built.
     */
    val reactInstanceManager: ReactInstanceManager by lazy {
        ReactInstanceManager.builder()
            .setApplication(application)
            .setJavaScriptExecutorFactory(JSCExecutorFactory(application.packageName, AndroidInfoHelpers.getFriendlyDeviceName()))
            .setBundleAssetName("index.android.bundle")
            .setJSMainModulePath("index")
            .addPackage(MainReactPackage())
            .addPackage(VallelixReactPackage())
            .setUseDeveloperSupport(applicationMode == ApplicationMode.DEBUG)
            .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
            .build()
    }

    // server: one client and one Retrofit for every service
    val environment by lazy { NetworkModule.getEnvironment(application) }
    val gson by lazy { NetworkModule.provideGson() }
    val okHttpClient by lazy { NetworkModule.provideOkHttpClient(sharedStorageUtils) }
    val retrofit by lazy { NetworkModule.provideRetrofit(environment, okHttpClient, gson) }
    val vallelixServiceCo: VallelixServiceCo by lazy { retrofit.create(VallelixServiceCo::class.java) }
    val taskService: TaskService by lazy { retrofit.create(TaskService::class.java) }
    val pollService: PollService by lazy { retrofit.create(PollService::class.java) }
    val settingsService: SettingsService by lazy { retrofit.create(SettingsService::class.java) }
    val journeyService: JourneyService by lazy { retrofit.create(JourneyService::class.java) }

    @get:IoDispatcher
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    // storage
    val dbUpdateTrigger by lazy { DBUpdateTrigger() }
    val dbHandler: IDBHandler by lazy { DBHandler(application, dbUpdateTrigger) }
    val taskRepository by lazy { TaskRepository(dbHandler, dbUpdateTrigger, ioDispatcher) }
    val userRepository by lazy { UserRepository(dbHandler, dbUpdateTrigger, ioDispatcher) }
    val tagsRepository by lazy { TagsRepository(dbHandler, dbUpdateTrigger, ioDispatcher) }
    val groupRepository by lazy { GroupRepository() }
    val networkRepositoryCo by lazy { NetworkRepositoryCo() }
    val featureToggleRepository by lazy { FeatureToggleRepository() }
    val featureToggleRepositoryCo by lazy { FeatureToggleRepositoryCo(featureToggleRepository) }
    val menuRepositoryCo by lazy { MenuRepositoryCo() }
    val taskSortAndFilterRepository by lazy { TaskSortAndFilterRepository() }
    val answersRepository by lazy { AnswersRepository() }
    val composePollRepository by lazy { ComposePollRepository() }
    val defaultEventRemindersRepository by lazy { DefaultEventRemindersRepository() }
    val uploadRepository by lazy { UploadRepository() }
    val saveTaskUseCase by lazy { SaveTaskUseCase(taskRepository, dbHandler, ioDispatcher) }

    // use cases that call the server
    val fetchAndStoreTaskUseCase by lazy { FetchAndStoreTaskUseCase_Factory.newInstance(taskService, saveTaskUseCase) }
    val createTaskUseCase by lazy { CreateTaskUseCase_Factory.newInstance(taskService, dbHandler, saveTaskUseCase) }
    val deleteTaskUseCase by lazy { DeleteTaskUseCase(taskService, taskRepository) }
    val endPollUseCase by lazy { EndPollUseCase(dbHandler, pollService) }
    val reactMessageUseCase by lazy { ReactMessageUseCase(vallelixServiceCo, dbHandler) }
    val setDefaultEventReminderUseCase by lazy { SetDefaultEventReminderUseCase(settingsService, defaultEventRemindersRepository) }
    val getGroupsUseCase by lazy { GetGroupsUseCase(vallelixServiceCo, groupRepository) }
    val getGroupTypesUseCase by lazy { GetGroupTypesUseCase(vallelixServiceCo, dbHandler) }
    val updateDeviceUseCase by lazy { UpdateDeviceUseCase(vallelixServiceCo, ioDispatcher) }

    /** One registrar: it keeps rate-limit state and adds its lifecycle observer once. Needs the push SDK taken off. */
    val pushRegistrar by lazy { PushRegistrar_Factory.newInstance(updateDeviceUseCase, sharedStorageUtils, UAirship.shared(), logger) }

    // tasks
    val updateTaskUseCase by lazy { UpdateTaskUseCase(taskService, saveTaskUseCase) }
    val getUserUseCaseCo by lazy { GetUserUseCaseCo(vallelixServiceCo) }
    val loadManageTaskPermissions by lazy { LoadManageTaskPermissions(vallelixServiceCo, sharedStorageUtils) }
    val startUploadUseCaseCo by lazy { StartUploadUseCaseCo(application, vallelixServiceCo, uploadRepository, ioDispatcher) }
    val cancelUploadUseCaseCo by lazy { CancelUploadUseCaseCo(uploadRepository) }
    val cloneAttachmentUseCase by lazy { CloneAttachmentUseCase(vallelixServiceCo) }
    val attachmentUiMappers by lazy { AttachmentUiMappers() }

    /**
     * Creates every view model of the app.
     */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            FragmentBridgeViewModel::class.java -> FragmentBridgeViewModel()
            CreateTaskViewModel::class.java -> CreateTaskViewModel(
                CreateTaskInteractor(
                    userRepository, uploadRepository, taskRepository, cancelUploadUseCaseCo, createTaskUseCase,
                    updateTaskUseCase, getUserUseCaseCo, startUploadUseCaseCo, cloneAttachmentUseCase, tagsRepository,
                    analyticsWrapper, fetchAndStoreTaskUseCase, loadManageTaskPermissions, sharedStorageUtils, ioDispatcher
                ),
                stringProvider,
                attachmentUiMappers
            )
            TasksViewModel::class.java -> TasksViewModel(
                TasksInteractor(
                    taskService, vallelixServiceCo, taskRepository, userRepository, featureToggleRepository,
                    deleteTaskUseCase, stringProvider, sharedStorageUtils, ioDispatcher
                )
            )
            else -> throw IllegalArgumentException("Unknown view model class ${modelClass.name}")
        } as T
    }

    val androidInjector = AndroidInjector<Any> { target ->
        when (target) {
            is MainActivity -> target.viewModelsFactory = viewModelFactory
            is ReactNativeFragment -> {
                ReactNativeFragment_MembersInjector.injectReactInstanceManager(target, reactInstanceManager)
                ReactNativeFragment_MembersInjector.injectApplicationMode(target, applicationMode)
                ReactNativeFragment_MembersInjector.injectViewModelsFactory(target, viewModelFactory)
            }
            is TabbedGroupListFragment -> {
                TabbedGroupListFragment_MembersInjector.injectDbHandler(target, dbHandler)
                TabbedGroupListFragment_MembersInjector.injectSharedStorageUtils(target, sharedStorageUtils)
                TabbedGroupListFragment_MembersInjector.injectViewModelsFactory(target, viewModelFactory)
                TabbedGroupListFragment_MembersInjector.injectStringProvider(target, stringProvider)
            }
            is CreateTaskFragment -> {
                target.sharedStorageUtils = sharedStorageUtils
                target.stringProvider = stringProvider
                target.iconStringProvider = iconStringProvider
                target.featureToggleRepository = featureToggleRepository
                target.viewModelsFactory = viewModelFactory
                target.analyticsWrapper = analyticsWrapper
            }
            is TasksFragment -> {
                target.viewModelsFactory = viewModelFactory
                target.loadManageTaskPermissions = loadManageTaskPermissions
            }
            is SelectUsersActivity -> {
                target.vallelixServiceCo = vallelixServiceCo
                target.dbHandler = dbHandler
            }
            is SelectRecipientActivity -> target.vallelixServiceCo = vallelixServiceCo
            is SelectTagsActivity -> {
                target.vallelixServiceCo = vallelixServiceCo
                target.dbHandler = dbHandler
                target.sharedStorageUtils = sharedStorageUtils
            }
            else -> Unit
        }
    }
}
