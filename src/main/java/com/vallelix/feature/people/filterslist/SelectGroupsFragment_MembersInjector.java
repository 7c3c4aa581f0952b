/*
 * Gives a SelectGroupsFragment its ViewModelProvider.Factory. On each injectMembers call it asks
 * the stored provider for a factory and writes it straight into the fragment's viewModelsFactory
 * field through the static helper. Callers that already hold a factory can use that helper
 * directly.
 */
package com.vallelix.feature.people.filterslist;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectGroupsFragment_MembersInjector implements MembersInjector<SelectGroupsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelsFactoryProvider;

  public SelectGroupsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelsFactoryProvider) {
    this.viewModelsFactoryProvider = viewModelsFactoryProvider;
  }

  public static MembersInjector<SelectGroupsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelsFactoryProvider) {
    return new SelectGroupsFragment_MembersInjector(viewModelsFactoryProvider);
  }

  @Override
  public void injectMembers(SelectGroupsFragment instance) {
    injectViewModelsFactory(instance, viewModelsFactoryProvider.get());
  }

  public static void injectViewModelsFactory(SelectGroupsFragment instance,
      ViewModelProvider.Factory viewModelsFactory) {
    instance.viewModelsFactory = viewModelsFactory;
  }
}
