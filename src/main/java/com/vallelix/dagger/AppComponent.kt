package com.vallelix.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.vallelix.VallelixApplication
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
import com.vallelix.usecase.IconStringProvider
import com.vallelix.usecase.SaveTaskUseCase
import com.vallelix.usecase.StringProvider
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.uploader.UploadRepository
import com.vallelix.util.DateUtil
import com.vallelix.util.FontAwesome
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import com.vallelix.ui.activities.MainActivity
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

    /**
     * Creates every view model of the app.
     */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            FragmentBridgeViewModel::class.java -> FragmentBridgeViewModel()
            else -> throw IllegalArgumentException("Unknown view model class ${modelClass.name}")
        } as T
    }

    val androidInjector = AndroidInjector<Any> { target ->
        when (target) {
            is MainActivity -> target.viewModelsFactory = viewModelFactory
            else -> Unit
        }
    }
}
