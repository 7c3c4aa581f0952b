/*
 * Dagger factory for FetchAndStoreTaskUseCase, built from a task service and a save-task use case.
 * It follows the same create, get and newInstance split as the other use-case factories here.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.TaskService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FetchAndStoreTaskUseCase_Factory implements Factory<FetchAndStoreTaskUseCase> {
  private final Provider<TaskService> taskServiceProvider;

  private final Provider<SaveTaskUseCase> saveTaskUseCaseProvider;

  public FetchAndStoreTaskUseCase_Factory(Provider<TaskService> taskServiceProvider,
      Provider<SaveTaskUseCase> saveTaskUseCaseProvider) {
    this.taskServiceProvider = taskServiceProvider;
    this.saveTaskUseCaseProvider = saveTaskUseCaseProvider;
  }

  @Override
  public FetchAndStoreTaskUseCase get() {
    // Each call queries both providers again and constructs a new use case; the factory caches
    // nothing itself.
    return newInstance(taskServiceProvider.get(), saveTaskUseCaseProvider.get());
  }

  public static FetchAndStoreTaskUseCase_Factory create(Provider<TaskService> taskServiceProvider,
      Provider<SaveTaskUseCase> saveTaskUseCaseProvider) {
    return new FetchAndStoreTaskUseCase_Factory(taskServiceProvider, saveTaskUseCaseProvider);
  }

  // Direct construction path that needs no providers.
  public static FetchAndStoreTaskUseCase newInstance(TaskService taskService,
      SaveTaskUseCase saveTask) {
    return new FetchAndStoreTaskUseCase(taskService, saveTask);
  }
}
