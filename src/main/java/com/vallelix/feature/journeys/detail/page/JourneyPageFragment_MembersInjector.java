/*
 * Fills the viewModelsFactory field of a JourneyPageFragment that already exists: injectMembers
 * reads a ViewModelProvider.Factory from the stored provider and hands it to the static setter.
 */
package com.vallelix.feature.journeys.detail.page;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyPageFragment_MembersInjector implements MembersInjector<JourneyPageFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelsFactoryProvider;

  public JourneyPageFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelsFactoryProvider) {
    this.viewModelsFactoryProvider = viewModelsFactoryProvider;
  }

  public static MembersInjector<JourneyPageFragment> create(
      Provider<ViewModelProvider.Factory> viewModelsFactoryProvider) {
    return new JourneyPageFragment_MembersInjector(viewModelsFactoryProvider);
  }

  @Override
  public void injectMembers(JourneyPageFragment instance) {
    injectViewModelsFactory(instance, viewModelsFactoryProvider.get());
  }

  public static void injectViewModelsFactory(JourneyPageFragment instance,
      ViewModelProvider.Factory viewModelsFactory) {
    // Because the field is assigned directly, it cannot be private; a null instance throws
    // NullPointerException here, after the provider has already been read.
    instance.viewModelsFactory = viewModelsFactory;
  }
}
