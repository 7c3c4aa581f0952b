/*
 * Builds SelectGroupsInteractor instances for the dagger object graph from providers of the groups
 * use case, group repository, group types use case and user repository. create wraps the four
 * providers. get asks each provider for a value and passes them to newInstance, which calls the
 * interactor constructor with the arguments in that same order.
 */
package com.vallelix.feature.people.filterslist;

import com.vallelix.storage.repository.GroupRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.usecase.GetGroupTypesUseCase;
import com.vallelix.usecase.GetGroupsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectGroupsInteractor_Factory implements Factory<SelectGroupsInteractor> {
  private final Provider<GetGroupsUseCase> getGroupsUseCaseProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<GetGroupTypesUseCase> getGroupTypesUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SelectGroupsInteractor_Factory(Provider<GetGroupsUseCase> getGroupsUseCaseProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<GetGroupTypesUseCase> getGroupTypesUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.getGroupsUseCaseProvider = getGroupsUseCaseProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.getGroupTypesUseCaseProvider = getGroupTypesUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SelectGroupsInteractor get() {
    // Every call resolves all four providers, so whether interactors share dependency objects
    // depends on how each provider is scoped. The argument order must match newInstance.
    return newInstance(getGroupsUseCaseProvider.get(), groupRepositoryProvider.get(), getGroupTypesUseCaseProvider.get(), userRepositoryProvider.get());
  }

  public static SelectGroupsInteractor_Factory create(
      Provider<GetGroupsUseCase> getGroupsUseCaseProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<GetGroupTypesUseCase> getGroupTypesUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SelectGroupsInteractor_Factory(getGroupsUseCaseProvider, groupRepositoryProvider, getGroupTypesUseCaseProvider, userRepositoryProvider);
  }

  /**
   * Callers that already hold the four dependencies can build an interactor here without any
   * providers.
   */
  public static SelectGroupsInteractor newInstance(GetGroupsUseCase getGroupsUseCase,
      GroupRepository groupRepository, GetGroupTypesUseCase getGroupTypesUseCase,
      UserRepository userRepository) {
    return new SelectGroupsInteractor(getGroupsUseCase, groupRepository, getGroupTypesUseCase, userRepository);
  }
}
