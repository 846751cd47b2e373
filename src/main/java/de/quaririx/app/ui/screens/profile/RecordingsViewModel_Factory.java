/*
 * Builds RecordingsViewModel instances for Dagger from a single StreamApiService provider. get()
 * resolves the provider and passes the result to newInstance, creating a new view model per call;
 * create() only wraps the provider.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class RecordingsViewModel_Factory implements Factory<RecordingsViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public RecordingsViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RecordingsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static RecordingsViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new RecordingsViewModel_Factory(apiProvider);
  }

  public static RecordingsViewModel newInstance(StreamApiService api) {
    return new RecordingsViewModel(api);
  }
}
