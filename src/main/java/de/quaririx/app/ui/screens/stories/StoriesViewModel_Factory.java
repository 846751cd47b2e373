/*
 * Builds StoriesViewModel instances for Dagger. get() pulls a StreamApiService and a Context from
 * the two stored providers and hands them to newInstance, which calls the constructor directly.
 * create() only wraps the providers, so nothing is resolved before get() runs.
 */
package de.quaririx.app.ui.screens.stories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class StoriesViewModel_Factory implements Factory<StoriesViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<Context> contextProvider;

  public StoriesViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StoriesViewModel get() {
    // Both providers are asked again on every call, so whether instances share an api or context
    // depends on how those providers are scoped.
    return newInstance(apiProvider.get(), contextProvider.get());
  }

  public static StoriesViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<Context> contextProvider) {
    return new StoriesViewModel_Factory(apiProvider, contextProvider);
  }

  public static StoriesViewModel newInstance(StreamApiService api, Context context) {
    return new StoriesViewModel(api, context);
  }
}
