/*
 * Produces JourneyListInteractor objects from providers of FetchAndStoreJourneysUseCase and
 * ObserveJourneysUseCase. The constructor only keeps the providers, and create is a static
 * shortcut to it. get() resolves both providers and passes the results to newInstance.
 */
package com.vallelix.feature.journeys.list;

import com.vallelix.usecase.journeys.FetchAndStoreJourneysUseCase;
import com.vallelix.usecase.journeys.ObserveJourneysUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyListInteractor_Factory implements Factory<JourneyListInteractor> {
  private final Provider<FetchAndStoreJourneysUseCase> fetchAndStoreJourneysUseCaseProvider;

  private final Provider<ObserveJourneysUseCase> observeJourneysUseCaseProvider;

  public JourneyListInteractor_Factory(
      Provider<FetchAndStoreJourneysUseCase> fetchAndStoreJourneysUseCaseProvider,
      Provider<ObserveJourneysUseCase> observeJourneysUseCaseProvider) {
    this.fetchAndStoreJourneysUseCaseProvider = fetchAndStoreJourneysUseCaseProvider;
    this.observeJourneysUseCaseProvider = observeJourneysUseCaseProvider;
  }

  @Override
  public JourneyListInteractor get() {
    // Nothing is resolved until this call, so building the factory never touches the use cases;
    // each call yields a new interactor.
    return newInstance(fetchAndStoreJourneysUseCaseProvider.get(), observeJourneysUseCaseProvider.get());
  }

  public static JourneyListInteractor_Factory create(
      Provider<FetchAndStoreJourneysUseCase> fetchAndStoreJourneysUseCaseProvider,
      Provider<ObserveJourneysUseCase> observeJourneysUseCaseProvider) {
    return new JourneyListInteractor_Factory(fetchAndStoreJourneysUseCaseProvider, observeJourneysUseCaseProvider);
  }

  /**
   * Arguments go to the interactor constructor in the same order, so a change to its parameter
   * list has to be mirrored here, in get() and in create.
   */
  public static JourneyListInteractor newInstance(
      FetchAndStoreJourneysUseCase fetchAndStoreJourneysUseCase,
      ObserveJourneysUseCase observeJourneysUseCase) {
    return new JourneyListInteractor(fetchAndStoreJourneysUseCase, observeJourneysUseCase);
  }
}
