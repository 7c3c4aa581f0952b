/*
 * Copies four dependencies (DateUtil, a ViewModel factory, AnalyticsWrapper and Markwon) into a
 * CommentsListFragment. The constructor or create stores one Dagger Provider per dependency, and
 * injectMembers takes a value from each Provider and passes it to the matching static setter. The
 * static inject methods can also be called on their own to set a single field without going
 * through the providers.
 */
package com.vallelix.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.util.DateUtil;

import dagger.MembersInjector;

import io.noties.markwon.Markwon;

import javax.inject.Provider;

public final class CommentsListFragment_MembersInjector
    implements MembersInjector<CommentsListFragment> {
  private final Provider<DateUtil> dateUtilProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<Markwon> markwonProvider;

  public CommentsListFragment_MembersInjector(Provider<DateUtil> dateUtilProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AnalyticsWrapper> analyticsProvider, Provider<Markwon> markwonProvider) {
    this.dateUtilProvider = dateUtilProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.markwonProvider = markwonProvider;
  }

  public static MembersInjector<CommentsListFragment> create(
      Provider<DateUtil> dateUtilProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AnalyticsWrapper> analyticsProvider, Provider<Markwon> markwonProvider) {
    return new CommentsListFragment_MembersInjector(dateUtilProvider, viewModelFactoryProvider, analyticsProvider, markwonProvider);
  }

  @Override
  public void injectMembers(CommentsListFragment instance) {
    // get() is called each time a fragment is injected, so whether two fragments share an object
    // depends on how its provider is scoped. The four fields are always set in this fixed order.
    injectDateUtil(instance, dateUtilProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectMarkwon(instance, markwonProvider.get());
  }

  /**
   * Each setter writes straight to a fragment field that is not private, so this class has to stay
   * in the fragment's package.
   */
  public static void injectDateUtil(CommentsListFragment instance, DateUtil dateUtil) {
    instance.dateUtil = dateUtil;
  }

  public static void injectViewModelFactory(CommentsListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(CommentsListFragment instance, AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectMarkwon(CommentsListFragment instance, Markwon markwon) {
    instance.markwon = markwon;
  }
}
