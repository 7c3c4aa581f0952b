/*
 * Builds JourneyBannerViewModel objects from two providers. The constructor or create only stores
 * the providers without calling them. Each get() call then pulls one FeatureToggleRepositoryCo and
 * one ObserveJourneysAvailableUseCase and hands them to newInstance, which runs the view model
 * constructor.
 */
package com.vallelix.feature.journeys;

import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.usecase.journeys.ObserveJourneysAvailableUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyBannerViewModel_Factory implements Factory<JourneyBannerViewModel> {
  private final Provider<FeatureToggleRepositoryCo> toggleRepositoryProvider;

  private final Provider<ObserveJourneysAvailableUseCase> observeJourneysAvailableUseCaseProvider;

  public JourneyBannerViewModel_Factory(
      Provider<FeatureToggleRepositoryCo> toggleRepositoryProvider,
      Provider<ObserveJourneysAvailableUseCase> observeJourneysAvailableUseCaseProvider) {
    this.toggleRepositoryProvider = toggleRepositoryProvider;
    this.observeJourneysAvailableUseCaseProvider = observeJourneysAvailableUseCaseProvider;
  }

  @Override
  public JourneyBannerViewModel get() {
    // Each call asks both providers again and builds a fresh view model; whether the two
    // dependencies are shared across calls is decided by the providers, not by this class.
    return newInstance(toggleRepositoryProvider.get(), observeJourneysAvailableUseCaseProvider.get());
  }

  public static JourneyBannerViewModel_Factory create(
      Provider<FeatureToggleRepositoryCo> toggleRepositoryProvider,
      Provider<ObserveJourneysAvailableUseCase> observeJourneysAvailableUseCaseProvider) {
    return new JourneyBannerViewModel_Factory(toggleRepositoryProvider, observeJourneysAvailableUseCaseProvider);
  }

  /**
   * Static so a caller that already holds both dependencies can build the view model without any
   * providers.
   */
  public static JourneyBannerViewModel newInstance(FeatureToggleRepositoryCo toggleRepository,
      ObserveJourneysAvailableUseCase observeJourneysAvailableUseCase) {
    return new JourneyBannerViewModel(toggleRepository, observeJourneysAvailableUseCase);
  }
}
