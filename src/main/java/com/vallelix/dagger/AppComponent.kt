/*
 * Builds the app's object graph from the application object. Most members are lazy properties,
 * each built on first read and shared by every later reader; logger and moreMenuInteractor are
 * getters that build anew on each read, and ioDispatcher, applicationMode, viewModelFactory and
 * androidInjector are set when the component is constructed. All server services come from one
 * Retrofit on one OkHttp client, and the repositories that take a database handler share one, with
 * one update trigger and the IO dispatcher. Screens get their parts through viewModelFactory,
 * which builds a view model per class, and androidInjector, which assigns fields by the target's
 * runtime type.
 */
package com.vallelix.dagger

import android.content.pm.ApplicationInfo
import com.facebook.react.ReactInstanceManager
import com.vallelix.VallelixApplication.Companion.ApplicationMode
import com.vallelix.controller.recipient.RecipientsHelper
import com.vallelix.feature.activitycontrol.LockoutRepository
import com.vallelix.feature.journeys.menu.ListenForJourneyUpdatesUseCase
import com.vallelix.feature.moremenu.MoreMenuFragment
import com.vallelix.feature.moremenu.MoreMenuFragment_MembersInjector
import com.vallelix.feature.moremenu.MoreMenuInteractor_Factory
import com.vallelix.feature.moremenu.MoreMenuViewModel
import com.vallelix.service.CustomMenuService
import com.vallelix.service.MembershipsService
import com.vallelix.service.NavigationService_Factory
import com.vallelix.service.NotificationBus
import com.vallelix.service.NotificationBusCo
import com.vallelix.service.emitter.EmitterSocket
import com.vallelix.storage.repository.auth.AuthRepository
import com.vallelix.usecase.CheckPermissionsUseCase
import com.vallelix.usecase.DownloadFileUseCaseCo
import com.vallelix.usecase.FetchAndStoreMenuUseCaseCo
import com.vallelix.usecase.GetFileUseCaseCo
import com.vallelix.usecase.ListenForTaskUpdatesUseCase
import com.vallelix.usecase.LogOutUseCase_Factory
import com.vallelix.usecase.SubmitStatusUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.react.common.LifecycleState
import com.facebook.react.jscexecutor.JSCExecutorFactory
import com.facebook.react.modules.systeminfo.AndroidInfoHelpers
import com.facebook.react.shell.MainReactPackage
import com.vallelix.VallelixApplication
import com.vallelix.controller.reactnative.VallelixReactPackage
import com.vallelix.controller.push.PushRegistrar_Factory
import com.vallelix.api.webservice.JourneyService
import com.vallelix.api.webservice.PollService
import com.vallelix.api.webservice.SettingsService
import com.vallelix.api.webservice.TaskService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.controller.recipient.RecipientsStringProvider
import com.vallelix.dagger.modules.NetworkModule
import com.vallelix.feature.compose.message.ComposeMessageActivity
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.feature.settings.profile.ProfileSettingsActivity
import com.vallelix.feature.settings.profile.ProfileSettingsFragment
import com.vallelix.feature.settings.profile.ProfileSettingsViewModel
import com.vallelix.feature.people.filterslist.SelectGroupsFragment
import com.vallelix.feature.people.filterslist.SelectGroupsFragment_MembersInjector
import com.vallelix.feature.people.filterslist.SelectGroupsInteractor
import com.vallelix.feature.people.filterslist.SelectGroupsInteractor_Factory
import com.vallelix.feature.people.filterslist.SelectGroupsViewModel
import com.vallelix.feature.people.filterslist.SelectGroupsViewModel_Factory
import com.vallelix.feature.people.peoplelist.PeopleListFragment
import com.vallelix.feature.people.peoplelist.PeopleListInteractor
import com.vallelix.feature.people.peoplelist.PeopleListViewModel
import com.vallelix.feature.user.list.UserListFragment
import com.vallelix.feature.user.list.UserListInteractor
import com.vallelix.feature.user.list.UserListViewModel
import com.vallelix.feature.user.profile.UserActivity
import com.vallelix.feature.journeys.JourneyBannerViewModel
import com.vallelix.feature.journeys.JourneyBannerViewModel_Factory
import com.vallelix.feature.journeys.detail.JourneyDetailInteractor_Factory
import com.vallelix.feature.journeys.detail.JourneyDetailViewModel
import com.vallelix.feature.journeys.detail.JourneyStepsFragment
import com.vallelix.feature.journeys.detail.page.JourneyPageFragment
import com.vallelix.feature.journeys.detail.page.JourneyPageFragment_MembersInjector
import com.vallelix.feature.journeys.detail.pager.JourneyPagerFragment
import com.vallelix.feature.journeys.list.JourneyListFragment
import com.vallelix.feature.journeys.list.JourneyListInteractor_Factory
import com.vallelix.feature.journeys.list.JourneyListViewModel
import com.vallelix.storage.repository.journeys.JourneysRepository_Factory
import com.vallelix.usecase.journeys.FetchAndStoreJourneysUseCase
import com.vallelix.usecase.journeys.ObserveJourneysAvailableUseCase
import com.vallelix.usecase.journeys.ObserveJourneysUseCase
import com.vallelix.feature.journeys.list.JourneyOverviewFragment
import com.vallelix.storage.DBHandler
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.DefaultEventRemindersRepository
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.message.TranslationRepository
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
import com.vallelix.usecase.DownloadFileUseCase
import com.vallelix.usecase.EditPollUseCase
import com.vallelix.usecase.EndPollUseCase
import com.vallelix.usecase.FetchAndStoreTaskUseCase_Factory
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.usecase.GetGroupsUseCase
import com.vallelix.usecase.GetMessageContainerIdsUseCase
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
import com.vallelix.util.OrganizationGroups
import com.vallelix.util.SharedStorageUtils
import com.vallelix.ui.activities.EditHistoryActivity
import com.vallelix.ui.activities.MainActivity
import com.vallelix.ui.fragments.CommentsListFragment
import com.vallelix.ui.fragments.CommentsListFragment_MembersInjector
import com.vallelix.ui.models.mappers.CommentUiMappers
import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.viewmodel.comments.CommentsListViewModel
import com.vallelix.ui.fragments.ReactNativeFragment
import com.vallelix.ui.fragments.ReactNativeFragment_MembersInjector
import com.vallelix.ui.fragments.TabbedGroupListFragment
import com.vallelix.ui.fragments.TabbedGroupListFragment_MembersInjector
import com.vallelix.ui.activities.custompage.CustomPageFragment
import com.vallelix.ui.activities.custompage.CustomPageViewModel
import com.vallelix.viewmodel.FragmentBridgeViewModel
import dagger.android.AndroidInjector
import io.noties.markwon.Markwon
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

    /**
     * Built from the application and shared by every repository, use case and screen that takes
     * it; the HTTP client below is built with it too, so the first server call also creates it.
     */
    val sharedStorageUtils by lazy { SharedStorageUtils(application) }
    /**
     * Built on the application context, which lives as long as the process, so the same instance
     * can go to every screen and view model that takes it.
     */
    val stringProvider by lazy { StringProvider(application) }
    /**
     * Shared by OrganizationGroups and CreateTaskFragment.
     */
    val iconStringProvider by lazy { IconStringProvider(application) }
    /**
     * Reads the logger getter once, so this wrapper keeps one Logger for its whole life while
     * other readers of logger get new ones.
     */
    val analyticsWrapper by lazy { AnalyticsWrapper(logger) }
    val dateUtil by lazy { DateUtil() }
    val fontAwesome by lazy { FontAwesome() }
    /**
     * Markwon.create gives a renderer with only the core plugin; the one instance goes to every
     * CommentsListFragment.
     */
    val markwon: Markwon by lazy { Markwon.create(application) }

    // server: one client and one Retrofit for every service
    val environment by lazy { NetworkModule.getEnvironment(application) }
    /**
     * The same Gson is handed to Retrofit, the emitter socket and listenForJourneyUpdatesUseCase,
     * so any setup in provideGson applies to all three.
     */
    val gson by lazy { NetworkModule.provideGson() }
    /**
     * One client for Retrofit and the emitter socket, so both share its connection pool and
     * whatever provideOkHttpClient sets up from sharedStorageUtils.
     */
    val okHttpClient by lazy { NetworkModule.provideOkHttpClient(sharedStorageUtils) }
    /**
     * The first read forces environment, okHttpClient and gson; every service below is created
     * from this one instance, so they all share its environment, client and Gson.
     */
    val retrofit by lazy { NetworkModule.provideRetrofit(environment, okHttpClient, gson) }
    /**
     * retrofit.create returns a proxy for the interface; lazy keeps one per service, so every
     * caller of a service shares it. A new service needs one more line like these.
     */
    val vallelixServiceCo: VallelixServiceCo by lazy { retrofit.create(VallelixServiceCo::class.java) }
    val taskService: TaskService by lazy { retrofit.create(TaskService::class.java) }
    val pollService: PollService by lazy { retrofit.create(PollService::class.java) }
    val settingsService: SettingsService by lazy { retrofit.create(SettingsService::class.java) }
    val journeyService: JourneyService by lazy { retrofit.create(JourneyService::class.java) }

    /**
     * Set eagerly at construction, like applicationMode, viewModelFactory and androidInjector, in
     * declaration order; lazy initializers run later, on first read, so they may read any of
     * these, but an eager initializer that reads a lazy property whose chain uses an eager
     * property declared below it would see that property still unset.
     */
    @get:IoDispatcher
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    // storage
    val dbUpdateTrigger by lazy { DBUpdateTrigger() }
    /**
     * Declared as the interface IDBHandler, so readers see only that type. The handler and the
     * repositories get one shared DBUpdateTrigger instance; building another for any of them would
     * leave it apart from the rest.
     */
    val dbHandler: IDBHandler by lazy { DBHandler(application, dbUpdateTrigger) }
    /**
     * The same TaskRepository goes to saveTaskUseCase, deleteTaskUseCase and both task
     * interactors, so all of them work on one instance.
     */
    val taskRepository by lazy { TaskRepository(dbHandler, dbUpdateTrigger, ioDispatcher) }
    /**
     * Also needs vallelixServiceCo, so its first read builds the whole network chain above.
     */
    val userRepository by lazy { UserRepository(dbHandler, dbUpdateTrigger, vallelixServiceCo, ioDispatcher) }
    val tagsRepository by lazy { TagsRepository(dbHandler, dbUpdateTrigger, ioDispatcher) }
    /**
     * Repositories built with no arguments: each is the only instance, so whatever it holds is
     * shared by all its readers, e.g. groupRepository by getGroupsUseCase and
     * selectGroupsInteractor.
     */
    val groupRepository by lazy { GroupRepository() }
    val networkRepositoryCo by lazy { NetworkRepositoryCo() }
    val featureToggleRepository by lazy { FeatureToggleRepository() }
    /**
     * Wraps featureToggleRepository; CreateTaskFragment gets the inner one directly, so both work
     * on the same inner instance.
     */
    val featureToggleRepositoryCo by lazy { FeatureToggleRepositoryCo(featureToggleRepository, vallelixServiceCo) }
    val menuRepositoryCo by lazy { MenuRepositoryCo(dbHandler, ioDispatcher) }
    val taskSortAndFilterRepository by lazy { TaskSortAndFilterRepository() }
    val answersRepository by lazy { AnswersRepository() }
    val composePollRepository by lazy { ComposePollRepository() }
    val defaultEventRemindersRepository by lazy { DefaultEventRemindersRepository() }
    /**
     * The one upload store, shared by the start and cancel upload use cases and
     * CreateTaskInteractor.
     */
    val uploadRepository by lazy { UploadRepository() }
    /**
     * Shared by CommentsListViewModel and MessageOptionsFragment.
     */
    val translationRepository by lazy { TranslationRepository() }
    /**
     * One save use case behind fetch, create and update of tasks; it shares taskRepository and
     * dbHandler with the rest of the graph.
     */
    val saveTaskUseCase by lazy { SaveTaskUseCase(taskRepository, dbHandler, ioDispatcher) }

    // use cases that call the server
    val fetchAndStoreTaskUseCase by lazy { FetchAndStoreTaskUseCase_Factory.newInstance(taskService, saveTaskUseCase) }
    /**
     * Needs taskService, dbHandler and saveTaskUseCase; its first read builds all three.
     */
    val createTaskUseCase by lazy { CreateTaskUseCase_Factory.newInstance(taskService, dbHandler, saveTaskUseCase) }
    val deleteTaskUseCase by lazy { DeleteTaskUseCase(taskService, taskRepository) }
    val endPollUseCase by lazy { EndPollUseCase(dbHandler, pollService) }
    val reactMessageUseCase by lazy { ReactMessageUseCase(vallelixServiceCo, dbHandler) }
    val setDefaultEventReminderUseCase by lazy { SetDefaultEventReminderUseCase(settingsService, defaultEventRemindersRepository) }
    /**
     * Shares groupRepository with selectGroupsInteractor, which also gets this use case itself.
     */
    val getGroupsUseCase by lazy { GetGroupsUseCase(vallelixServiceCo, groupRepository) }
    val getGroupTypesUseCase by lazy { GetGroupTypesUseCase(vallelixServiceCo, dbHandler) }
    /**
     * Only pushRegistrar reads this here.
     */
    val updateDeviceUseCase by lazy { UpdateDeviceUseCase(vallelixServiceCo, ioDispatcher) }
    /**
     * Built with no arguments; only editPollUseCase reads it.
     */
    val getMessageContainerIdsUseCase by lazy { GetMessageContainerIdsUseCase() }
    /**
     * Takes the single composePollRepository and answersRepository instances; reading it builds
     * pollService and dbHandler too.
     */
    val editPollUseCase by lazy {
        EditPollUseCase(pollService, dbHandler, getMessageContainerIdsUseCase, composePollRepository, answersRepository)
    }
    /**
     * The comments screen gets this one; moreMenuInteractor builds a separate
     * DownloadFileUseCaseCo with no arguments on each read.
     */
    val downloadFileUseCase by lazy { DownloadFileUseCase(vallelixServiceCo, application, ioDispatcher) }

    // comments
    val commonMappers by lazy { CommonMappers(stringProvider, environment) }
    /**
     * Reads commonMappers, which needs environment, so the first comments screen builds the
     * environment if nothing has yet.
     */
    val commentUiMappers by lazy { CommentUiMappers(stringProvider, commonMappers) }

    /** One registrar: it keeps rate-limit state and adds its lifecycle observer once. Needs the push SDK taken off. */
    val pushRegistrar by lazy { PushRegistrar_Factory.newInstance(updateDeviceUseCase, sharedStorageUtils, UAirship.shared(), logger) }

    // realtime: one emitter socket behind both notification buses
    val emitterSocket by lazy { EmitterSocket(okHttpClient, environment.baseUrl + "emitter", gson) }
    /**
     * Both buses wrap the single emitterSocket; logOutUseCase and navigationService also get the
     * socket directly, so all four act on one socket.
     */
    val notificationBusCo by lazy { NotificationBusCo(emitterSocket) }
    val notificationBus by lazy { NotificationBus(emitterSocket) }
    /**
     * Gets notificationBusCo, not notificationBus, and the shared gson; the same instance goes to
     * moreMenuInteractor and MoreMenuFragment.
     */
    val listenForJourneyUpdatesUseCase by lazy { ListenForJourneyUpdatesUseCase(notificationBusCo, gson, sharedStorageUtils) }

    // session, navigation and the more menu
    val applicationMode =
        if (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) ApplicationMode.DEBUG else ApplicationMode.RELEASE

    /**
     * The one React Native instance of the app (the inbox), with developer support in debug builds.
     * The JavaScript engine is JSC, named here so that its native library loads when the React
     * context is first created, not when the instance is built.
     */
    val reactInstanceManager: ReactInstanceManager by lazy {
        // Building does not start a React context: that waits for a later call such as
        // createReactContextInBackground, which is why VallelixReactPackage.recreateReactContext
        // checks hasStartedCreatingInitialContext. The bundle asset is what a build without
        // developer support loads, and the main module path is what developer support asks the
        // packager for.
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
    /**
     * The same helper goes to logOutUseCase and navigationService.
     */
    val recipientsHelper by lazy { RecipientsHelper() }
    /**
     * Shares vallelixServiceCo, sharedStorageUtils and the IO dispatcher with the rest; only
     * logOutUseCase reads it here.
     */
    val authRepository by lazy { AuthRepository(vallelixServiceCo, sharedStorageUtils, ioDispatcher) }
    /**
     * Passing reactInstanceManager reads it, so the first read of logOutUseCase (or of
     * navigationService, which takes this) builds the React instance manager even when no React
     * screen has opened. It gets applicationMode along with it, the pair that
     * VallelixReactPackage.destroyReactInstance takes.
     */
    val logOutUseCase by lazy {
        LogOutUseCase_Factory.newInstance(
            authRepository, emitterSocket, sharedStorageUtils, dbHandler, reactInstanceManager,
            notificationBus, analyticsWrapper, recipientsHelper, applicationMode
        )
    }
    /**
     * One instance shared by navigationService and MoreMenuFragment.
     */
    val submitStatusUseCase by lazy { SubmitStatusUseCase() }
    /**
     * LockoutRepository and CustomMenuService are built inline, so this service holds the only
     * instances and nothing else in the graph can reach them; the other arguments are the shared
     * ones.
     */
    val navigationService by lazy {
        NavigationService_Factory.newInstance(
            emitterSocket, reactInstanceManager, sharedStorageUtils, submitStatusUseCase, logOutUseCase,
            recipientsHelper, application, LockoutRepository(), dbHandler, CustomMenuService(), logger, applicationMode
        )
    }
    /**
     * Shared by moreMenuInteractor and MoreMenuFragment, so both hold the same listener object.
     */
    val listenForTaskUpdatesUseCase by lazy { ListenForTaskUpdatesUseCase() }
    /**
     * A getter, not lazy: each read builds a new interactor with new MembershipsService,
     * FetchAndStoreMenuUseCaseCo, CheckPermissionsUseCase, DownloadFileUseCaseCo and
     * GetFileUseCaseCo, while its other arguments are the shared instances. Only the
     * MoreMenuViewModel branch reads it, so each such view model has its own.
     */
    val moreMenuInteractor
        get() = MoreMenuInteractor_Factory.newInstance(
            userRepository, networkRepositoryCo, dbHandler, MembershipsService(), menuRepositoryCo,
            FetchAndStoreMenuUseCaseCo(vallelixServiceCo, dbHandler, ioDispatcher), featureToggleRepositoryCo,
            CheckPermissionsUseCase(), DownloadFileUseCaseCo(), GetFileUseCaseCo(), sharedStorageUtils,
            listenForTaskUpdatesUseCase, listenForJourneyUpdatesUseCase
        )

    // tasks
    val updateTaskUseCase by lazy { UpdateTaskUseCase(taskService, saveTaskUseCase) }
    /**
     * One GetUserUseCaseCo for CreateTaskInteractor and UserActivity.
     */
    val getUserUseCaseCo by lazy { GetUserUseCaseCo(vallelixServiceCo) }
    /**
     * Shared by CreateTaskInteractor and TasksFragment.
     */
    val loadManageTaskPermissions by lazy { LoadManageTaskPermissions(vallelixServiceCo, sharedStorageUtils) }
    val startUploadUseCaseCo by lazy { StartUploadUseCaseCo(application, vallelixServiceCo, uploadRepository, ioDispatcher) }
    val cancelUploadUseCaseCo by lazy { CancelUploadUseCaseCo(uploadRepository) }
    val cloneAttachmentUseCase by lazy { CloneAttachmentUseCase(vallelixServiceCo) }
    val attachmentUiMappers by lazy { AttachmentUiMappers() }
    // people and the group picker
    val recipientsStringProvider by lazy { RecipientsStringProvider(application) }
    /**
     * Combines the three string providers; handed with recipientsStringProvider to every
     * SelectGroupsViewModel.
     */
    val organizationGroups by lazy { OrganizationGroups(recipientsStringProvider, iconStringProvider, stringProvider) }
    /**
     * Lazy, unlike moreMenuInteractor, so every SelectGroupsViewModel shares this one interactor
     * and whatever it holds.
     */
    val selectGroupsInteractor: SelectGroupsInteractor by lazy {
        SelectGroupsInteractor_Factory.newInstance(getGroupsUseCase, groupRepository, getGroupTypesUseCase, userRepository)
    }

    // journeys
    val journeysRepository by lazy { JourneysRepository_Factory.newInstance(dbHandler, dbUpdateTrigger, journeyService, ioDispatcher) }
    /**
     * These three use cases share one journeysRepository, which the journey detail interactor and
     * CustomPageViewModel also read directly.
     */
    val fetchAndStoreJourneysUseCase by lazy { FetchAndStoreJourneysUseCase(journeysRepository, sharedStorageUtils) }
    val observeJourneysUseCase by lazy { ObserveJourneysUseCase(journeysRepository, sharedStorageUtils) }
    val observeJourneysAvailableUseCase by lazy { ObserveJourneysAvailableUseCase(journeysRepository, sharedStorageUtils) }

    /**
     * Creates every view model of the app.
     */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // The when yields a ViewModel of the matched class and is cast to the erased T, so the
        // cast is not checked here: a branch that built a different class would fail only where
        // the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            // modelClass is compared by equality, so only these exact classes are built; a
            // subclass or any unlisted class reaches else and throws IllegalArgumentException. A
            // new view model needs a branch here.
            FragmentBridgeViewModel::class.java -> FragmentBridgeViewModel()
            // Gets the shared dbUpdateTrigger and translationRepository, the same instances the
            // storage layer and MessageOptionsFragment hold.
            CommentsListViewModel::class.java -> CommentsListViewModel(
                dbHandler, vallelixServiceCo, reactMessageUseCase, downloadFileUseCase, commentUiMappers,
                translationRepository, dbUpdateTrigger, stringProvider, ioDispatcher
            )
            // Reads the moreMenuInteractor getter, so each view model created here gets a fresh
            // interactor.
            MoreMenuViewModel::class.java -> MoreMenuViewModel(moreMenuInteractor)
            // Interactor built per view model from the shared journey use cases.
            JourneyListViewModel::class.java -> JourneyListViewModel(
                JourneyListInteractor_Factory.newInstance(fetchAndStoreJourneysUseCase, observeJourneysUseCase)
            )
            JourneyDetailViewModel::class.java -> JourneyDetailViewModel(
                JourneyDetailInteractor_Factory.newInstance(journeysRepository, sharedStorageUtils)
            )
            JourneyBannerViewModel::class.java -> JourneyBannerViewModel_Factory.newInstance(featureToggleRepositoryCo, observeJourneysAvailableUseCase)
            CustomPageViewModel::class.java -> CustomPageViewModel(journeysRepository, sharedStorageUtils)
            // A new CreateTaskInteractor per view model, but all fifteen of its arguments are the
            // shared instances, so it shares them with the rest of the graph.
            CreateTaskViewModel::class.java -> CreateTaskViewModel(
                CreateTaskInteractor(
                    userRepository, uploadRepository, taskRepository, cancelUploadUseCaseCo, createTaskUseCase,
                    updateTaskUseCase, getUserUseCaseCo, startUploadUseCaseCo, cloneAttachmentUseCase, tagsRepository,
                    analyticsWrapper, fetchAndStoreTaskUseCase, loadManageTaskPermissions, sharedStorageUtils, ioDispatcher
                ),
                stringProvider,
                attachmentUiMappers
            )
            // TasksInteractor gets taskService itself besides taskRepository and
            // deleteTaskUseCase.
            TasksViewModel::class.java -> TasksViewModel(
                TasksInteractor(
                    taskService, taskRepository, userRepository, featureToggleRepositoryCo, deleteTaskUseCase,
                    stringProvider, sharedStorageUtils, ioDispatcher
                )
            )
            ProfileSettingsViewModel::class.java -> ProfileSettingsViewModel(userRepository, sharedStorageUtils)
            SelectGroupsViewModel::class.java -> SelectGroupsViewModel_Factory.newInstance(
                selectGroupsInteractor, sharedStorageUtils, organizationGroups, recipientsStringProvider
            )
            // PeopleListInteractor and UserListInteractor are built fresh per view model.
            PeopleListViewModel::class.java -> PeopleListViewModel(PeopleListInteractor(vallelixServiceCo, sharedStorageUtils))
            UserListViewModel::class.java -> UserListViewModel(UserListInteractor(vallelixServiceCo))
            else -> throw IllegalArgumentException("Unknown view model class ${modelClass.name}")
        } as T
    }

    /**
     * Matches the target's runtime type top to bottom and fills fields on the first match only, so
     * a listed class that extends another listed class must come before it. Targets of any other
     * type are left as they are, and fields are set only when inject runs.
     */
    val androidInjector = AndroidInjector<Any> { target ->
        when (target) {
            is MainActivity -> target.viewModelsFactory = viewModelFactory
            is CommentsListFragment -> {
                // CommentsListFragment gets the shared markwon, dateUtil and analyticsWrapper and
                // the one viewModelFactory, which builds its CommentsListViewModel.
                CommentsListFragment_MembersInjector.injectDateUtil(target, dateUtil)
                CommentsListFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory)
                CommentsListFragment_MembersInjector.injectAnalytics(target, analyticsWrapper)
                CommentsListFragment_MembersInjector.injectMarkwon(target, markwon)
            }
            is MessageOptionsFragment -> {
                // Same translationRepository as CommentsListViewModel.
                target.dbHandler = dbHandler
                target.translationRepository = translationRepository
            }
            is ComposeMessageActivity -> {
                target.vallelixServiceCo = vallelixServiceCo
                target.dbHandler = dbHandler
            }
            is EditHistoryActivity -> target.vallelixServiceCo = vallelixServiceCo
            is UserActivity -> target.getUserUseCase = getUserUseCaseCo
            is ReactNativeFragment -> {
                // ReactNativeFragment gets the single reactInstanceManager with applicationMode,
                // the same pair logOutUseCase holds.
                ReactNativeFragment_MembersInjector.injectReactInstanceManager(target, reactInstanceManager)
                ReactNativeFragment_MembersInjector.injectApplicationMode(target, applicationMode)
                ReactNativeFragment_MembersInjector.injectViewModelsFactory(target, viewModelFactory)
            }
            is MoreMenuFragment -> {
                MoreMenuFragment_MembersInjector.injectSharedStorageUtils(target, sharedStorageUtils)
                MoreMenuFragment_MembersInjector.injectViewModelProviderFactory(target, viewModelFactory)
                MoreMenuFragment_MembersInjector.injectDbHandler(target, dbHandler)
                // Reading navigationService here builds that service, logOutUseCase and the React
                // instance manager if none of them was built yet.
                MoreMenuFragment_MembersInjector.injectNavigationService(target, navigationService)
                MoreMenuFragment_MembersInjector.injectSubmitStatusUseCase(target, submitStatusUseCase)
                MoreMenuFragment_MembersInjector.injectAnalyticsWrapper(target, analyticsWrapper)
                MoreMenuFragment_MembersInjector.injectFontAwesome(target, fontAwesome)
                // The same instance moreMenuInteractor gets.
                MoreMenuFragment_MembersInjector.injectListenForTaskUpdatesUseCase(target, listenForTaskUpdatesUseCase)
                MoreMenuFragment_MembersInjector.injectListenForJourneyUpdatesUseCase(target, listenForJourneyUpdatesUseCase)
            }
            is TabbedGroupListFragment -> {
                TabbedGroupListFragment_MembersInjector.injectDbHandler(target, dbHandler)
                TabbedGroupListFragment_MembersInjector.injectSharedStorageUtils(target, sharedStorageUtils)
                TabbedGroupListFragment_MembersInjector.injectViewModelsFactory(target, viewModelFactory)
                TabbedGroupListFragment_MembersInjector.injectStringProvider(target, stringProvider)
            }
            is JourneyOverviewFragment -> target.viewModelsFactory = viewModelFactory
            is JourneyListFragment -> target.viewModelsFactory = viewModelFactory
            is JourneyStepsFragment -> target.viewModelsFactory = viewModelFactory
            is JourneyPagerFragment -> target.viewModelsFactory = viewModelFactory
            is JourneyPageFragment -> JourneyPageFragment_MembersInjector.injectViewModelsFactory(target, viewModelFactory)
            is CustomPageFragment -> target.viewModelsFactory = viewModelFactory
            is CreateTaskFragment -> {
                target.sharedStorageUtils = sharedStorageUtils
                target.stringProvider = stringProvider
                target.iconStringProvider = iconStringProvider
                // The plain featureToggleRepository, the one featureToggleRepositoryCo wraps.
                target.featureToggleRepository = featureToggleRepository
                target.viewModelsFactory = viewModelFactory
                target.analyticsWrapper = analyticsWrapper
            }
            is TasksFragment -> {
                target.viewModelsFactory = viewModelFactory
                // The same instance CreateTaskInteractor holds.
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
            is ProfileSettingsActivity -> target.viewModelFactory = viewModelFactory
            is ProfileSettingsFragment -> target.viewModelFactory = viewModelFactory
            is PeopleListFragment -> {
                target.sharedStorageUtils = sharedStorageUtils
                target.viewModelsFactory = viewModelFactory
            }
            is SelectGroupsFragment -> SelectGroupsFragment_MembersInjector.injectViewModelsFactory(target, viewModelFactory)
            is UserListFragment -> target.viewModelsFactory = viewModelFactory
            else -> Unit
        }
    }
}
