/*
 * Fills in ReactNativeFragment's injected fields from three providers; it never creates the
 * fragment. injectMembers asks each provider for a value at call time and writes it through the
 * static inject methods, in the order: React instance manager, application mode, view model
 * factory. Callers can also use each static method alone to set a single field. The fields are
 * assigned directly, so ReactNativeFragment must expose them to this package.
 */
package com.vallelix.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.react.ReactInstanceManager;
import com.vallelix.VallelixApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three injected fields of a ReactNativeFragment from providers; it does not construct
 * the fragment.
 */
public final class ReactNativeFragment_MembersInjector
    implements MembersInjector<ReactNativeFragment> {
  private final Provider<ReactInstanceManager> reactInstanceManagerProvider;

  private final Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider;

  private final Provider<ViewModelProvider.Factory> viewModelsFactoryProvider;

  public ReactNativeFragment_MembersInjector(
      Provider<ReactInstanceManager> reactInstanceManagerProvider,
      Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider,
      Provider<ViewModelProvider.Factory> viewModelsFactoryProvider) {
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
    this.applicationModeProvider = applicationModeProvider;
    this.viewModelsFactoryProvider = viewModelsFactoryProvider;
  }

  /**
   * Does the same as the constructor.
   */
  public static MembersInjector<ReactNativeFragment> create(
      Provider<ReactInstanceManager> reactInstanceManagerProvider, Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider, Provider<ViewModelProvider.Factory> viewModelsFactoryProvider) {
    return new ReactNativeFragment_MembersInjector(reactInstanceManagerProvider, applicationModeProvider, viewModelsFactoryProvider);
  }

  @Override
  public void injectMembers(ReactNativeFragment instance) {
    // Providers are consulted only here, so whether a value is shared or new is decided by each
    // provider, not by this class.
    injectReactInstanceManager(instance, reactInstanceManagerProvider.get());
    injectApplicationMode(instance, applicationModeProvider.get());
    injectViewModelsFactory(instance, viewModelsFactoryProvider.get());
  }

  public static void injectReactInstanceManager(ReactNativeFragment instance,
      ReactInstanceManager reactInstanceManager) {
    // A plain field assignment: the value is stored as given, with no check.
    instance.reactInstanceManager = reactInstanceManager;
  }

  public static void injectApplicationMode(ReactNativeFragment instance,
      VallelixApplication.Companion.ApplicationMode applicationMode) {
    instance.applicationMode = applicationMode;
  }

  public static void injectViewModelsFactory(ReactNativeFragment instance,
      ViewModelProvider.Factory viewModelsFactory) {
    instance.viewModelsFactory = viewModelsFactory;
  }
}
