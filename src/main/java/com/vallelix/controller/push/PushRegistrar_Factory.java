/*
 * Builds PushRegistrar instances for the dependency-injection graph from four providers, one for
 * each constructor argument.
 */
package com.vallelix.controller.push;

import com.vallelix.usecase.UpdateDeviceUseCase;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;
import com.urbanairship.UAirship;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PushRegistrar_Factory implements Factory<PushRegistrar> {
  // Providers are held rather than values, so each dependency is fetched only when get runs.
  private final Provider<UpdateDeviceUseCase> updateDeviceUseCaseProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<UAirship> uAirshipProvider;

  private final Provider<Logger> loggerProvider;

  public PushRegistrar_Factory(Provider<UpdateDeviceUseCase> updateDeviceUseCaseProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<UAirship> uAirshipProvider,
      Provider<Logger> loggerProvider) {
    this.updateDeviceUseCaseProvider = updateDeviceUseCaseProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.uAirshipProvider = uAirshipProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PushRegistrar get() {
    // Each call asks every provider again and creates a new PushRegistrar, so whether one instance
    // is shared depends on how the providers and this factory are scoped.
    return newInstance(updateDeviceUseCaseProvider.get(), sharedStorageUtilsProvider.get(), uAirshipProvider.get(), loggerProvider.get());
  }

  public static PushRegistrar_Factory create(
      Provider<UpdateDeviceUseCase> updateDeviceUseCaseProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<UAirship> uAirshipProvider,
      Provider<Logger> loggerProvider) {
    // Only stores the providers, and nothing is resolved until get is called.
    return new PushRegistrar_Factory(updateDeviceUseCaseProvider, sharedStorageUtilsProvider, uAirshipProvider, loggerProvider);
  }

  public static PushRegistrar newInstance(UpdateDeviceUseCase updateDeviceUseCase,
      SharedStorageUtils sharedStorageUtils, UAirship uAirship, Logger logger) {
    // Takes ready dependencies instead of providers, in the same order as the PushRegistrar
    // constructor.
    return new PushRegistrar(updateDeviceUseCase, sharedStorageUtils, uAirship, logger);
  }
}
