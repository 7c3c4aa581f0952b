/*
 * Dagger factory for LogOutUseCase, which takes nine collaborators: auth storage, the emitter
 * socket, shared storage, the database handler, the React Native instance manager, the
 * notification bus, analytics, recipients and the application mode. create only stores the nine
 * providers. Nothing is resolved until get, which asks every provider for a value and passes all
 * of them through newInstance to the constructor. Because providers, not values, are held, each
 * get can pick up values as currently bound instead of ones captured when the factory was made.
 */
package com.vallelix.usecase;

import com.facebook.react.ReactInstanceManager;
import com.vallelix.VallelixApplication;
import com.vallelix.controller.recipient.RecipientsHelper;
import com.vallelix.service.NotificationBus;
import com.vallelix.service.emitter.EmitterSocket;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.auth.AuthRepository;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogOutUseCase_Factory implements Factory<LogOutUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<EmitterSocket> emitterSocketProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  // The React Native instance manager is injected like any other dependency, so it is resolved
  // afresh on every get.
  private final Provider<ReactInstanceManager> reactManagerProvider;

  private final Provider<NotificationBus> notificationBusProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<RecipientsHelper> recipientsHelperProvider;

  // The mode type is nested in the application class's Companion, so its binding must supply that
  // exact nested type.
  private final Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider;

  public LogOutUseCase_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<EmitterSocket> emitterSocketProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<ReactInstanceManager> reactManagerProvider,
      Provider<NotificationBus> notificationBusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<RecipientsHelper> recipientsHelperProvider,
      Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.emitterSocketProvider = emitterSocketProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.reactManagerProvider = reactManagerProvider;
    this.notificationBusProvider = notificationBusProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.recipientsHelperProvider = recipientsHelperProvider;
    this.applicationModeProvider = applicationModeProvider;
  }

  @Override
  public LogOutUseCase get() {
    // Java evaluates arguments left to right, so providers are queried in declaration order, auth
    // repository first and application mode last. This matters only if some provider has side
    // effects when resolved.
    return newInstance(authRepositoryProvider.get(), emitterSocketProvider.get(), sharedStorageUtilsProvider.get(), dbHandlerProvider.get(), reactManagerProvider.get(), notificationBusProvider.get(), analyticsWrapperProvider.get(), recipientsHelperProvider.get(), applicationModeProvider.get());
  }

  // Static entry point that Dagger uses to build the factory. It only stores the providers and
  // resolves none of them yet.
  public static LogOutUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<EmitterSocket> emitterSocketProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<ReactInstanceManager> reactManagerProvider,
      Provider<NotificationBus> notificationBusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<RecipientsHelper> recipientsHelperProvider,
      Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider) {
    return new LogOutUseCase_Factory(authRepositoryProvider, emitterSocketProvider, sharedStorageUtilsProvider, dbHandlerProvider, reactManagerProvider, notificationBusProvider, analyticsWrapperProvider, recipientsHelperProvider, applicationModeProvider);
  }

  // All nine parameter types differ, so passing them to the constructor in the wrong order fails
  // to compile rather than silently swapping values.
  public static LogOutUseCase newInstance(AuthRepository authRepository,
      EmitterSocket emitterSocket, SharedStorageUtils sharedStorageUtils, IDBHandler dbHandler,
      ReactInstanceManager reactManager, NotificationBus notificationBus,
      AnalyticsWrapper analyticsWrapper, RecipientsHelper recipientsHelper,
      VallelixApplication.Companion.ApplicationMode applicationMode) {
    return new LogOutUseCase(authRepository, emitterSocket, sharedStorageUtils, dbHandler, reactManager, notificationBus, analyticsWrapper, recipientsHelper, applicationMode);
  }
}
