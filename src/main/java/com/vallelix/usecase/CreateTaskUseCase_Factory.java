/*
 * Supplies CreateTaskUseCase objects to a Dagger graph. create wraps the task service, database
 * handler and save-task providers in a factory. get takes one value from each provider and hands
 * them to newInstance, which calls the constructor directly.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.TaskService;
import com.vallelix.storage.IDBHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateTaskUseCase_Factory implements Factory<CreateTaskUseCase> {
  // Providers are held rather than values, so every get call resolves its dependencies again.
  // Whether that yields fresh objects depends on how each one is bound.
  private final Provider<TaskService> taskServiceProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<SaveTaskUseCase> saveTaskUseCaseProvider;

  public CreateTaskUseCase_Factory(Provider<TaskService> taskServiceProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<SaveTaskUseCase> saveTaskUseCaseProvider) {
    this.taskServiceProvider = taskServiceProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.saveTaskUseCaseProvider = saveTaskUseCaseProvider;
  }

  @Override
  public CreateTaskUseCase get() {
    return newInstance(taskServiceProvider.get(), dbHandlerProvider.get(), saveTaskUseCaseProvider.get());
  }

  public static CreateTaskUseCase_Factory create(Provider<TaskService> taskServiceProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<SaveTaskUseCase> saveTaskUseCaseProvider) {
    return new CreateTaskUseCase_Factory(taskServiceProvider, dbHandlerProvider, saveTaskUseCaseProvider);
  }

  // Builds the use case from ready values without any providers, in the constructor's argument
  // order.
  public static CreateTaskUseCase newInstance(TaskService taskService, IDBHandler dbHandler,
      SaveTaskUseCase saveTask) {
    return new CreateTaskUseCase(taskService, dbHandler, saveTask);
  }
}
