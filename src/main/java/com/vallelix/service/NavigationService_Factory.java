/*
 * Builds NavigationService objects for the Dagger graph from twelve dependencies. The factory
 * keeps one javax.inject.Provider per constructor argument. Each call to get() pulls a value from
 * every provider and passes them to newInstance, which calls the NavigationService constructor.
 * The static create method builds the factory itself, and newInstance lets a caller that already
 * holds plain values skip the providers altogether.
 */
package com.vallelix.service;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.vallelix.VallelixApplication;
import com.vallelix.controller.recipient.RecipientsHelper;
import com.vallelix.feature.activitycontrol.LockoutRepository;
import com.vallelix.service.emitter.EmitterSocket;
import com.vallelix.storage.IDBHandler;
import com.vallelix.usecase.LogOutUseCase;
import com.vallelix.usecase.SubmitStatusUseCase;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph can ask it for a NavigationService through get() like
 * any other provider.
 */
public final class NavigationService_Factory implements Factory<NavigationService> {
  /**
   * Each field holds a Provider rather than a value, so no dependency is resolved until get()
   * runs; the fields are final and are set once in the constructor.
   */
  private final Provider<EmitterSocket> emitterSocketProvider;

  private final Provider<ReactInstanceManager> reactInstanceManagerProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<SubmitStatusUseCase> submitStatusUseCaseProvider;

  private final Provider<LogOutUseCase> logOutUseCaseProvider;

  private final Provider<RecipientsHelper> recipientsHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LockoutRepository> lockoutRepositoryProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<CustomMenuService> customMenuServiceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider;

  public NavigationService_Factory(Provider<EmitterSocket> emitterSocketProvider,
      Provider<ReactInstanceManager> reactInstanceManagerProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<SubmitStatusUseCase> submitStatusUseCaseProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider,
      Provider<RecipientsHelper> recipientsHelperProvider, Provider<Context> contextProvider,
      Provider<LockoutRepository> lockoutRepositoryProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<CustomMenuService> customMenuServiceProvider, Provider<Logger> loggerProvider,
      Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider) {
    // The constructor only stores the twelve providers and calls none of them, so building a
    // factory creates no dependencies yet.
    this.emitterSocketProvider = emitterSocketProvider;
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.submitStatusUseCaseProvider = submitStatusUseCaseProvider;
    this.logOutUseCaseProvider = logOutUseCaseProvider;
    this.recipientsHelperProvider = recipientsHelperProvider;
    this.contextProvider = contextProvider;
    this.lockoutRepositoryProvider = lockoutRepositoryProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.customMenuServiceProvider = customMenuServiceProvider;
    this.loggerProvider = loggerProvider;
    this.applicationModeProvider = applicationModeProvider;
  }

  /**
   * Calls each provider's get() once, in argument order, because Java evaluates arguments left to
   * right. A new NavigationService is built on every call.
   */
  @Override
  public NavigationService get() {
    return newInstance(emitterSocketProvider.get(), reactInstanceManagerProvider.get(), sharedStorageUtilsProvider.get(), submitStatusUseCaseProvider.get(), logOutUseCaseProvider.get(), recipientsHelperProvider.get(), contextProvider.get(), lockoutRepositoryProvider.get(), dbHandlerProvider.get(), customMenuServiceProvider.get(), loggerProvider.get(), applicationModeProvider.get());
  }

  /**
   * Static builder that wraps the same twelve providers. Each parameter has a distinct Provider
   * type, so passing them out of order fails to compile instead of mixing up dependencies.
   */
  public static NavigationService_Factory create(
      Provider<EmitterSocket> emitterSocketProvider,
      Provider<ReactInstanceManager> reactInstanceManagerProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<SubmitStatusUseCase> submitStatusUseCaseProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider,
      Provider<RecipientsHelper> recipientsHelperProvider, Provider<Context> contextProvider,
      Provider<LockoutRepository> lockoutRepositoryProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<CustomMenuService> customMenuServiceProvider, Provider<Logger> loggerProvider,
      Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider) {
    return new NavigationService_Factory(emitterSocketProvider, reactInstanceManagerProvider, sharedStorageUtilsProvider, submitStatusUseCaseProvider, logOutUseCaseProvider, recipientsHelperProvider, contextProvider, lockoutRepositoryProvider, dbHandlerProvider, customMenuServiceProvider, loggerProvider, applicationModeProvider);
  }

  /**
   * Takes ready values instead of providers and hands them straight to the NavigationService
   * constructor in the same order.
   */
  public static NavigationService newInstance(EmitterSocket emitterSocket,
      ReactInstanceManager reactInstanceManager, SharedStorageUtils sharedStorageUtils,
      SubmitStatusUseCase submitStatusUseCase, LogOutUseCase logOutUseCase,
      RecipientsHelper recipientsHelper, Context context, LockoutRepository lockoutRepository,
      IDBHandler dbHandler, CustomMenuService customMenuService, Logger logger,
      VallelixApplication.Companion.ApplicationMode applicationMode) {
    // This argument order must match the NavigationService constructor. Adding or removing a
    // dependency there means changing the fields, the constructor, get(), create and newInstance
    // together.
    return new NavigationService(emitterSocket, reactInstanceManager, sharedStorageUtils, submitStatusUseCase, logOutUseCase, recipientsHelper, context, lockoutRepository, dbHandler, customMenuService, logger, applicationMode);
  }
}
