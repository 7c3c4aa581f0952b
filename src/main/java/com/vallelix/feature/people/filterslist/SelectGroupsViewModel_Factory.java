/*
 * Builds SelectGroupsViewModel instances for the dagger object graph from providers of the
 * interactor, the shared storage helper, the organization groups and the recipients string
 * provider. create wraps the four providers. get asks each provider for a value and hands the
 * results to newInstance, which calls the view model constructor with the arguments in that same
 * order.
 */
package com.vallelix.feature.people.filterslist;

import com.vallelix.controller.recipient.RecipientsStringProvider;
import com.vallelix.util.OrganizationGroups;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectGroupsViewModel_Factory implements Factory<SelectGroupsViewModel> {
  private final Provider<SelectGroupsInteractor> interactorProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<OrganizationGroups> organizationGroupsProvider;

  private final Provider<RecipientsStringProvider> recipientsStringProvider;

  public SelectGroupsViewModel_Factory(Provider<SelectGroupsInteractor> interactorProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<OrganizationGroups> organizationGroupsProvider,
      Provider<RecipientsStringProvider> recipientsStringProvider) {
    this.interactorProvider = interactorProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.organizationGroupsProvider = organizationGroupsProvider;
    this.recipientsStringProvider = recipientsStringProvider;
  }

  @Override
  public SelectGroupsViewModel get() {
    // Every call resolves all four providers, so whether view models share dependencies depends on
    // how each provider is scoped.
    return newInstance(interactorProvider.get(), sharedStorageUtilsProvider.get(), organizationGroupsProvider.get(), recipientsStringProvider.get());
  }

  public static SelectGroupsViewModel_Factory create(
      Provider<SelectGroupsInteractor> interactorProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<OrganizationGroups> organizationGroupsProvider,
      Provider<RecipientsStringProvider> recipientsStringProvider) {
    return new SelectGroupsViewModel_Factory(interactorProvider, sharedStorageUtilsProvider, organizationGroupsProvider, recipientsStringProvider);
  }

  /**
   * Callers that already hold the dependencies can build the view model here without any
   * providers.
   */
  public static SelectGroupsViewModel newInstance(SelectGroupsInteractor interactor,
      SharedStorageUtils sharedStorageUtils, OrganizationGroups organizationGroups,
      RecipientsStringProvider recipientsStringProvider) {
    return new SelectGroupsViewModel(interactor, sharedStorageUtils, organizationGroups, recipientsStringProvider);
  }
}
