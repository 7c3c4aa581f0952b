package com.vallelix.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.vallelix.VallelixApplication
import com.vallelix.controller.push.PushRegistrar_Factory
import com.vallelix.api.webservice.JourneyService
import com.vallelix.api.webservice.PollService
import com.vallelix.api.webservice.SettingsService
import com.vallelix.api.webservice.TaskService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.dagger.modules.NetworkModule
import com.vallelix.feature.compose.message.ComposeMessageActivity
import com.vallelix.feature.options.message.MessageOptionsFragment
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
import com.vallelix.usecase.CreateTaskUseCase_Factory
import com.vallelix.usecase.DeleteTaskUseCase
import com.vallelix.usecase.DownloadFileUseCase
import com.vallelix.usecase.EditPollUseCase
import com.vallelix.usecase.EndPollUseCase
import com.vallelix.usecase.FetchAndStoreTaskUseCase_Factory
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.usecase.GetGroupsUseCase
import com.vallelix.usecase.GetMessageContainerIdsUseCase
import com.vallelix.usecase.IconStringProvider
import com.vallelix.usecase.ReactMessageUseCase
import com.vallelix.usecase.SetDefaultEventReminderUseCase
import com.vallelix.usecase.UpdateDeviceUseCase
import com.urbanairship.UAirship
import com.vallelix.usecase.SaveTaskUseCase
import com.vallelix.usecase.StringProvider
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.uploader.UploadRepository
import com.vallelix.util.DateUtil
import com.vallelix.util.FontAwesome
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import com.vallelix.ui.activities.EditHistoryActivity
import com.vallelix.ui.activities.MainActivity
import com.vallelix.ui.fragments.CommentsListFragment
import com.vallelix.ui.fragments.CommentsListFragment_MembersInjector
import com.vallelix.ui.models.mappers.CommentUiMappers
import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.viewmodel.comments.CommentsListViewModel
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

    val sharedStorageUtils by lazy { SharedStorageUtils(application) }
    val stringProvider by lazy { StringProvider(application) }
    val iconStringProvider by lazy { IconStringProvider(application) }
    val analyticsWrapper by lazy { AnalyticsWrapper(logger) }
    val dateUtil by lazy { DateUtil() }
    val fontAwesome by lazy { FontAwesome() }
    val markwon: Markwon by lazy { Markwon.create(application) }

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
    val translationRepository by lazy { TranslationRepository() }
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
    val getMessageContainerIdsUseCase by lazy { GetMessageContainerIdsUseCase() }
    val editPollUseCase by lazy {
        EditPollUseCase(pollService, dbHandler, getMessageContainerIdsUseCase, composePollRepository, answersRepository)
    }
    val downloadFileUseCase by lazy { DownloadFileUseCase(vallelixServiceCo, application, ioDispatcher) }

    // comments
    val commonMappers by lazy { CommonMappers(stringProvider, environment) }
    val commentUiMappers by lazy { CommentUiMappers(stringProvider, commonMappers) }

    /** One registrar: it keeps rate-limit state and adds its lifecycle observer once. Needs the push SDK taken off. */
    val pushRegistrar by lazy { PushRegistrar_Factory.newInstance(updateDeviceUseCase, sharedStorageUtils, UAirship.shared(), logger) }

    /**
     * Creates every view model of the app.
     */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            FragmentBridgeViewModel::class.java -> FragmentBridgeViewModel()
            CommentsListViewModel::class.java -> CommentsListViewModel(
                dbHandler, vallelixServiceCo, reactMessageUseCase, downloadFileUseCase, commentUiMappers,
                translationRepository, dbUpdateTrigger, stringProvider, ioDispatcher
            )
            else -> throw IllegalArgumentException("Unknown view model class ${modelClass.name}")
        } as T
    }

    val androidInjector = AndroidInjector<Any> { target ->
        when (target) {
            is MainActivity -> target.viewModelsFactory = viewModelFactory
            is CommentsListFragment -> {
                CommentsListFragment_MembersInjector.injectDateUtil(target, dateUtil)
                CommentsListFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory)
                CommentsListFragment_MembersInjector.injectAnalytics(target, analyticsWrapper)
                CommentsListFragment_MembersInjector.injectMarkwon(target, markwon)
            }
            is MessageOptionsFragment -> {
                target.dbHandler = dbHandler
                target.translationRepository = translationRepository
            }
            is ComposeMessageActivity -> {
                target.vallelixServiceCo = vallelixServiceCo
                target.dbHandler = dbHandler
            }
            is EditHistoryActivity -> target.vallelixServiceCo = vallelixServiceCo
            else -> Unit
        }
    }
}
