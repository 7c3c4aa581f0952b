/*
 * Creates JourneyDetailInteractor objects from stored providers for a JourneysRepository and a
 * SharedStorageUtils. On every get() it reads one value from each, in that order, and passes them
 * to newInstance, which calls the interactor constructor.
 */
package com.vallelix.feature.journeys.detail;

import com.vallelix.storage.repository.journeys.JourneysRepository;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyDetailInteractor_Factory implements Factory<JourneyDetailInteractor> {
  private final Provider<JourneysRepository> journeysRepositoryProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  public JourneyDetailInteractor_Factory(Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider) {
    this.journeysRepositoryProvider = journeysRepositoryProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
  }

  @Override
  public JourneyDetailInteractor get() {
    // The repository provider is read before the storage provider; if the first throws, the second
    // is never asked and no interactor is built.
    return newInstance(journeysRepositoryProvider.get(), sharedStorageUtilsProvider.get());
  }

  public static JourneyDetailInteractor_Factory create(
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider) {
    return new JourneyDetailInteractor_Factory(journeysRepositoryProvider, sharedStorageUtilsProvider);
  }

  public static JourneyDetailInteractor newInstance(JourneysRepository journeysRepository,
      SharedStorageUtils sharedStorageUtils) {
    return new JourneyDetailInteractor(journeysRepository, sharedStorageUtils);
  }
}
