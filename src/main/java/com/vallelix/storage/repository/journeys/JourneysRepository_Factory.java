/*
 * Builds JourneysRepository instances for Dagger's Factory interface from four injected providers:
 * a database handler, an update trigger, the journey web service and a coroutine dispatcher. The
 * providers are held in fields and only queried in get(), so each get() call fetches its four
 * dependencies at that moment and passes them to newInstance, which calls the repository
 * constructor. The static create and newInstance methods let callers build the factory or the
 * repository directly without an instance.
 */
package com.vallelix.storage.repository.journeys;

import com.vallelix.api.webservice.JourneyService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.DBUpdateTrigger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JourneysRepository_Factory implements Factory<JourneysRepository> {
  // Providers are stored rather than resolved, so no dependency is requested until get() is
  // called.
  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<DBUpdateTrigger> dbUpdateTriggerProvider;

  private final Provider<JourneyService> journeyServiceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public JourneysRepository_Factory(Provider<IDBHandler> dbHandlerProvider,
      Provider<DBUpdateTrigger> dbUpdateTriggerProvider,
      Provider<JourneyService> journeyServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.dbHandlerProvider = dbHandlerProvider;
    this.dbUpdateTriggerProvider = dbUpdateTriggerProvider;
    this.journeyServiceProvider = journeyServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  // Asks each provider for a value in constructor-argument order and builds a new repository;
  // whether the dependencies are shared between calls depends on the scoping of each provider.
  @Override
  public JourneysRepository get() {
    return newInstance(dbHandlerProvider.get(), dbUpdateTriggerProvider.get(), journeyServiceProvider.get(), ioDispatcherProvider.get());
  }

  // Static alternative to the constructor; it does nothing beyond wrapping the four providers.
  public static JourneysRepository_Factory create(Provider<IDBHandler> dbHandlerProvider,
      Provider<DBUpdateTrigger> dbUpdateTriggerProvider,
      Provider<JourneyService> journeyServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new JourneysRepository_Factory(dbHandlerProvider, dbUpdateTriggerProvider, journeyServiceProvider, ioDispatcherProvider);
  }

  // Single place that calls the repository constructor, used by get() and open to callers that
  // already hold the resolved dependencies.
  public static JourneysRepository newInstance(IDBHandler dbHandler, DBUpdateTrigger dbUpdateTrigger,
      JourneyService journeyService, CoroutineDispatcher ioDispatcher) {
    return new JourneysRepository(dbHandler, dbUpdateTrigger, journeyService, ioDispatcher);
  }
}
