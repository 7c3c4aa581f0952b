/*
 * Sets nine dependency fields on a MoreMenuFragment that already exists, from storage and database
 * access to navigation and analytics. The injector is built with one provider per field and keeps
 * the providers unread. injectMembers reads each provider once and passes the value to a static
 * setter that assigns one field. The setters are public and static, so code holding ready values
 * can set any single field without the injector.
 */
package com.vallelix.feature.moremenu;

import androidx.lifecycle.ViewModelProvider;

import com.vallelix.feature.journeys.menu.ListenForJourneyUpdatesUseCase;
import com.vallelix.service.NavigationService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.usecase.ListenForTaskUpdatesUseCase;
import com.vallelix.usecase.SubmitStatusUseCase;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.util.FontAwesome;
import com.vallelix.util.SharedStorageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreMenuFragment_MembersInjector implements MembersInjector<MoreMenuFragment> {
  /**
   * Each provider below feeds exactly one field of the fragment, through the setter with the
   * matching name.
   */
  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  private final Provider<SubmitStatusUseCase> submitStatusUseCaseProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  /**
   * Supplies a ViewModelProvider.Factory, so the fragment receives the factory rather than a view
   * model, and the factory is read only when injectMembers runs.
   */
  private final Provider<FontAwesome> fontAwesomeProvider;

  private final Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider;

  private final Provider<ListenForJourneyUpdatesUseCase> listenForJourneyUpdatesUseCaseProvider;

  /**
   * Only stores the nine providers; none is called here, so constructing the injector does not
   * touch any dependency.
   */
  public MoreMenuFragment_MembersInjector(
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<NavigationService> navigationServiceProvider,
      Provider<SubmitStatusUseCase> submitStatusUseCaseProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FontAwesome> fontAwesomeProvider,
      Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider,
      Provider<ListenForJourneyUpdatesUseCase> listenForJourneyUpdatesUseCaseProvider) {
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.viewModelProviderFactoryProvider = viewModelProviderFactoryProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.navigationServiceProvider = navigationServiceProvider;
    this.submitStatusUseCaseProvider = submitStatusUseCaseProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.fontAwesomeProvider = fontAwesomeProvider;
    this.listenForTaskUpdatesUseCaseProvider = listenForTaskUpdatesUseCaseProvider;
    this.listenForJourneyUpdatesUseCaseProvider = listenForJourneyUpdatesUseCaseProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface, so callers see only
   * injectMembers.
   */
  public static MembersInjector<MoreMenuFragment> create(
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<NavigationService> navigationServiceProvider,
      Provider<SubmitStatusUseCase> submitStatusUseCaseProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FontAwesome> fontAwesomeProvider,
      Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider,
      Provider<ListenForJourneyUpdatesUseCase> listenForJourneyUpdatesUseCaseProvider) {
    return new MoreMenuFragment_MembersInjector(sharedStorageUtilsProvider, viewModelProviderFactoryProvider, dbHandlerProvider, navigationServiceProvider, submitStatusUseCaseProvider, analyticsWrapperProvider, fontAwesomeProvider, listenForTaskUpdatesUseCaseProvider, listenForJourneyUpdatesUseCaseProvider);
  }

  /**
   * Fields are set one by one in the listed order; if a provider throws partway, the fields before
   * it are already assigned and the rest keep their previous values.
   */
  @Override
  public void injectMembers(MoreMenuFragment instance) {
    // Calling injectMembers twice on the same fragment reads every provider again and overwrites
    // all nine fields.
    injectSharedStorageUtils(instance, sharedStorageUtilsProvider.get());
    injectViewModelProviderFactory(instance, viewModelProviderFactoryProvider.get());
    injectDbHandler(instance, dbHandlerProvider.get());
    injectNavigationService(instance, navigationServiceProvider.get());
    injectSubmitStatusUseCase(instance, submitStatusUseCaseProvider.get());
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    injectFontAwesome(instance, fontAwesomeProvider.get());
    injectListenForTaskUpdatesUseCase(instance, listenForTaskUpdatesUseCaseProvider.get());
    injectListenForJourneyUpdatesUseCase(instance, listenForJourneyUpdatesUseCaseProvider.get());
  }

  /**
   * Each setter assigns a field directly, so these fields must be visible from this package and
   * cannot be private; a null instance throws NullPointerException.
   */
  public static void injectSharedStorageUtils(MoreMenuFragment instance,
      SharedStorageUtils sharedStorageUtils) {
    instance.sharedStorageUtils = sharedStorageUtils;
  }

  public static void injectViewModelProviderFactory(MoreMenuFragment instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }

  /**
   * Stores whatever IDBHandler the caller supplies; no check is made, so null is stored as is.
   */
  public static void injectDbHandler(MoreMenuFragment instance, IDBHandler dbHandler) {
    instance.dbHandler = dbHandler;
  }

  public static void injectNavigationService(MoreMenuFragment instance,
      NavigationService navigationService) {
    instance.navigationService = navigationService;
  }

  public static void injectSubmitStatusUseCase(MoreMenuFragment instance,
      SubmitStatusUseCase submitStatusUseCase) {
    instance.submitStatusUseCase = submitStatusUseCase;
  }

  public static void injectAnalyticsWrapper(MoreMenuFragment instance,
      AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }

  /**
   * Like the other setters, this one overwrites any value already in the field.
   */
  public static void injectFontAwesome(MoreMenuFragment instance, FontAwesome fontAwesome) {
    instance.fontAwesome = fontAwesome;
  }

  public static void injectListenForTaskUpdatesUseCase(MoreMenuFragment instance,
      ListenForTaskUpdatesUseCase listenForTaskUpdatesUseCase) {
    instance.listenForTaskUpdatesUseCase = listenForTaskUpdatesUseCase;
  }

  /**
   * This listener type comes from the journeys menu package, while ListenForTaskUpdatesUseCase
   * comes from the shared use case package; the imports keep the two apart.
   */
  public static void injectListenForJourneyUpdatesUseCase(MoreMenuFragment instance,
      ListenForJourneyUpdatesUseCase listenForJourneyUpdatesUseCase) {
    instance.listenForJourneyUpdatesUseCase = listenForJourneyUpdatesUseCase;
  }
}
