/*
 * Builds UploadViewModel instances for Dagger. The stored stream API provider is resolved on every
 * get() call, and its value is passed to newInstance, which calls the constructor directly.
 * create() only wraps a provider and does not resolve it.
 */
package de.quaririx.app.ui.screens.upload;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class UploadViewModel_Factory implements Factory<UploadViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public UploadViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UploadViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static UploadViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new UploadViewModel_Factory(apiProvider);
  }

  public static UploadViewModel newInstance(StreamApiService api) {
    return new UploadViewModel(api);
  }
}
