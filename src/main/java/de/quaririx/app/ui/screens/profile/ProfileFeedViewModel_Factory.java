/*
 * Builds ProfileFeedViewModel instances for Dagger from two providers, one for StreamApiService
 * and one for Context. get() pulls a value from each provider and passes both to newInstance, so
 * each get() call constructs a new view model. create() only wraps the two providers, and
 * newInstance lets a caller that already holds the dependencies skip the providers.
 */
package de.quaririx.app.ui.screens.profile;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class ProfileFeedViewModel_Factory implements Factory<ProfileFeedViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<Context> appContextProvider;

  public ProfileFeedViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<Context> appContextProvider) {
    this.apiProvider = apiProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ProfileFeedViewModel get() {
    return newInstance(apiProvider.get(), appContextProvider.get());
  }

  public static ProfileFeedViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<Context> appContextProvider) {
    return new ProfileFeedViewModel_Factory(apiProvider, appContextProvider);
  }

  public static ProfileFeedViewModel newInstance(StreamApiService api, Context appContext) {
    return new ProfileFeedViewModel(api, appContext);
  }
}
