/*
 * Fills in TabbedGroupListFragment's injected fields from four providers; it never creates the
 * fragment. injectMembers asks each provider for a value when called and writes the values in the
 * order: database handler, shared storage, view model factory, string provider. Each static inject
 * method sets one field and can be called on its own. The fields are assigned directly, so the
 * fragment must expose them to this package.
 */
package com.vallelix.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.vallelix.storage.IDBHandler;
import com.vallelix.usecase.StringProvider;
import com.vallelix.util.SharedStorageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the four injected fields of a TabbedGroupListFragment from providers; it does not construct
 * the fragment.
 */
public final class TabbedGroupListFragment_MembersInjector
    implements MembersInjector<TabbedGroupListFragment> {
  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelsFactoryProvider;

  /**
   * Holds a provider of StringProvider, despite the field's name, and is read only in
   * injectMembers.
   */
  private final Provider<StringProvider> stringProvider;

  public TabbedGroupListFragment_MembersInjector(Provider<IDBHandler> dbHandlerProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelsFactoryProvider,
      Provider<StringProvider> stringProvider) {
    this.dbHandlerProvider = dbHandlerProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.viewModelsFactoryProvider = viewModelsFactoryProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * Does the same as the constructor.
   */
  public static MembersInjector<TabbedGroupListFragment> create(
      Provider<IDBHandler> dbHandlerProvider, Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<ViewModelProvider.Factory> viewModelsFactoryProvider, Provider<StringProvider> stringProvider) {
    return new TabbedGroupListFragment_MembersInjector(dbHandlerProvider, sharedStorageUtilsProvider, viewModelsFactoryProvider, stringProvider);
  }

  @Override
  public void injectMembers(TabbedGroupListFragment instance) {
    // Each get happens at injection time, so the provider decides whether the fragment shares an
    // instance with others.
    injectDbHandler(instance, dbHandlerProvider.get());
    injectSharedStorageUtils(instance, sharedStorageUtilsProvider.get());
    injectViewModelsFactory(instance, viewModelsFactoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  /**
   * A direct assignment with no check; the fragment sees whatever value is passed.
   */
  public static void injectDbHandler(TabbedGroupListFragment instance, IDBHandler dbHandler) {
    instance.dbHandler = dbHandler;
  }

  public static void injectSharedStorageUtils(TabbedGroupListFragment instance,
      SharedStorageUtils sharedStorageUtils) {
    instance.sharedStorageUtils = sharedStorageUtils;
  }

  public static void injectViewModelsFactory(TabbedGroupListFragment instance,
      ViewModelProvider.Factory viewModelsFactory) {
    instance.viewModelsFactory = viewModelsFactory;
  }

  public static void injectStringProvider(TabbedGroupListFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
