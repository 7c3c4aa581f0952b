package com.vallelix.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.PollService
import com.vallelix.api.webservice.SettingsService
import com.vallelix.api.webservice.TaskService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.dagger.modules.NetworkModule
import com.vallelix.usecase.IconStringProvider
import com.vallelix.usecase.StringProvider
import com.vallelix.usecase.kvi.AnalyticsWrapper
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

    // server: one client and one Retrofit for every service
    val environment by lazy { NetworkModule.getEnvironment(application) }
    val gson by lazy { NetworkModule.provideGson() }
    val okHttpClient by lazy { NetworkModule.provideOkHttpClient(sharedStorageUtils) }
    val retrofit by lazy { NetworkModule.provideRetrofit(environment, okHttpClient, gson) }
    val vallelixServiceCo: VallelixServiceCo by lazy { retrofit.create(VallelixServiceCo::class.java) }
    val taskService: TaskService by lazy { retrofit.create(TaskService::class.java) }
    val pollService: PollService by lazy { retrofit.create(PollService::class.java) }
    val settingsService: SettingsService by lazy { retrofit.create(SettingsService::class.java) }

    @get:IoDispatcher
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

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
