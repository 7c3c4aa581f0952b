/*
 * Builds MoreMenuInteractor objects from thirteen dependencies: user, network, menu and
 * feature-toggle repositories, a database handler, a memberships service, file download and
 * lookup, permission checks, storage utils, and task and journey update use cases. The constructor
 * and create only store one provider per dependency. get() reads all thirteen and forwards them to
 * newInstance, which calls the interactor constructor. newInstance is static, so callers with
 * ready values can skip the providers entirely.
 */
package com.vallelix.feature.moremenu;

import com.vallelix.feature.journeys.menu.ListenForJourneyUpdatesUseCase;
import com.vallelix.service.MembershipsService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.menu.MenuRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.CheckPermissionsUseCase;
import com.vallelix.usecase.DownloadFileUseCaseCo;
import com.vallelix.usecase.FetchAndStoreMenuUseCaseCo;
import com.vallelix.usecase.GetFileUseCaseCo;
import com.vallelix.usecase.ListenForTaskUpdatesUseCase;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreMenuInteractor_Factory implements Factory<MoreMenuInteractor> {
  /**
   * Field order matches the constructor, get() and newInstance; the names drop the Co suffix of
   * several types, such as networkRepositoryProvider for NetworkRepositoryCo.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  /**
   * MembershipsService is the only service-type dependency of the interactor; the others are
   * repositories, use cases, a database handler and storage utils.
   */
  private final Provider<MembershipsService> membershipsServiceProvider;

  private final Provider<MenuRepositoryCo> menuRepositoryProvider;

  private final Provider<FetchAndStoreMenuUseCaseCo> fetchAndStoreMenuUseCaseProvider;

  /**
   * Same FeatureToggleRepositoryCo type that JourneyBannerViewModel_Factory takes; whether both
   * receive one shared instance is decided by the provider, not here.
   */
  private final Provider<FeatureToggleRepositoryCo> toggleRepositoryProvider;

  private final Provider<CheckPermissionsUseCase> checkPermissionsUseCaseProvider;

  private final Provider<DownloadFileUseCaseCo> downloadFileUseCaseProvider;

  private final Provider<GetFileUseCaseCo> getFileUseCaseProvider;

  /**
   * Named storageUtilsProvider here but sharedStorageUtilsProvider in the fragment injector; both
   * carry SharedStorageUtils.
   */
  private final Provider<SharedStorageUtils> storageUtilsProvider;

  private final Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider;

  private final Provider<ListenForJourneyUpdatesUseCase> listenForJourneyUpdatesUseCaseProvider;

  /**
   * Only assigns fields; the thirteen providers, each of a distinct type, are kept unread until
   * get().
   */
  public MoreMenuInteractor_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<MembershipsService> membershipsServiceProvider,
      Provider<MenuRepositoryCo> menuRepositoryProvider,
      Provider<FetchAndStoreMenuUseCaseCo> fetchAndStoreMenuUseCaseProvider,
      Provider<FeatureToggleRepositoryCo> toggleRepositoryProvider,
      Provider<CheckPermissionsUseCase> checkPermissionsUseCaseProvider,
      Provider<DownloadFileUseCaseCo> downloadFileUseCaseProvider,
      Provider<GetFileUseCaseCo> getFileUseCaseProvider,
      Provider<SharedStorageUtils> storageUtilsProvider,
      Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider,
      Provider<ListenForJourneyUpdatesUseCase> listenForJourneyUpdatesUseCaseProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.membershipsServiceProvider = membershipsServiceProvider;
    this.menuRepositoryProvider = menuRepositoryProvider;
    this.fetchAndStoreMenuUseCaseProvider = fetchAndStoreMenuUseCaseProvider;
    this.toggleRepositoryProvider = toggleRepositoryProvider;
    this.checkPermissionsUseCaseProvider = checkPermissionsUseCaseProvider;
    this.downloadFileUseCaseProvider = downloadFileUseCaseProvider;
    this.getFileUseCaseProvider = getFileUseCaseProvider;
    this.storageUtilsProvider = storageUtilsProvider;
    this.listenForTaskUpdatesUseCaseProvider = listenForTaskUpdatesUseCaseProvider;
    this.listenForJourneyUpdatesUseCaseProvider = listenForJourneyUpdatesUseCaseProvider;
  }

  /**
   * Reads providers left to right in parameter order; a provider that throws stops the rest from
   * being read, and no interactor is created.
   */
  @Override
  public MoreMenuInteractor get() {
    // Every call builds a new MoreMenuInteractor, so state held by one interactor is not seen by
    // the next unless the dependencies themselves share it.
    return newInstance(userRepositoryProvider.get(), networkRepositoryProvider.get(), dbHandlerProvider.get(), membershipsServiceProvider.get(), menuRepositoryProvider.get(), fetchAndStoreMenuUseCaseProvider.get(), toggleRepositoryProvider.get(), checkPermissionsUseCaseProvider.get(), downloadFileUseCaseProvider.get(), getFileUseCaseProvider.get(), storageUtilsProvider.get(), listenForTaskUpdatesUseCaseProvider.get(), listenForJourneyUpdatesUseCaseProvider.get());
  }

  /**
   * Static twin of the constructor, with the same thirteen parameters in the same order.
   */
  public static MoreMenuInteractor_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<MembershipsService> membershipsServiceProvider,
      Provider<MenuRepositoryCo> menuRepositoryProvider,
      Provider<FetchAndStoreMenuUseCaseCo> fetchAndStoreMenuUseCaseProvider,
      Provider<FeatureToggleRepositoryCo> toggleRepositoryProvider,
      Provider<CheckPermissionsUseCase> checkPermissionsUseCaseProvider,
      Provider<DownloadFileUseCaseCo> downloadFileUseCaseProvider,
      Provider<GetFileUseCaseCo> getFileUseCaseProvider,
      Provider<SharedStorageUtils> storageUtilsProvider,
      Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider,
      Provider<ListenForJourneyUpdatesUseCase> listenForJourneyUpdatesUseCaseProvider) {
    return new MoreMenuInteractor_Factory(userRepositoryProvider, networkRepositoryProvider, dbHandlerProvider, membershipsServiceProvider, menuRepositoryProvider, fetchAndStoreMenuUseCaseProvider, toggleRepositoryProvider, checkPermissionsUseCaseProvider, downloadFileUseCaseProvider, getFileUseCaseProvider, storageUtilsProvider, listenForTaskUpdatesUseCaseProvider, listenForJourneyUpdatesUseCaseProvider);
  }

  /**
   * Arguments map by position: a parameter added, removed or moved in the interactor constructor
   * must be changed here, in get(), in create and in the constructor above, or the arguments will
   * no longer line up.
   */
  public static MoreMenuInteractor newInstance(UserRepository userRepository,
      NetworkRepositoryCo networkRepository, IDBHandler dbHandler,
      MembershipsService membershipsService, MenuRepositoryCo menuRepository,
      FetchAndStoreMenuUseCaseCo fetchAndStoreMenuUseCase,
      FeatureToggleRepositoryCo toggleRepository, CheckPermissionsUseCase checkPermissionsUseCase,
      DownloadFileUseCaseCo downloadFileUseCase, GetFileUseCaseCo getFileUseCase,
      SharedStorageUtils storageUtils, ListenForTaskUpdatesUseCase listenForTaskUpdatesUseCase,
      ListenForJourneyUpdatesUseCase listenForJourneyUpdatesUseCase) {
    // Passes values through unchanged; null arguments are not checked here and reach the
    // interactor constructor as is.
    return new MoreMenuInteractor(userRepository, networkRepository, dbHandler, membershipsService, menuRepository, fetchAndStoreMenuUseCase, toggleRepository, checkPermissionsUseCase, downloadFileUseCase, getFileUseCase, storageUtils, listenForTaskUpdatesUseCase, listenForJourneyUpdatesUseCase);
  }
}
