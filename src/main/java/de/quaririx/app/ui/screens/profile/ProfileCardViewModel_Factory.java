/*
 * Dagger factory for ProfileCardViewModel, which needs a Retrofit and an OkHttpClient. The
 * constructor and create store one provider for each. Each get call draws one instance from both
 * and passes them to newInstance, which calls the view model constructor in the same order.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ProfileCardViewModel_Factory implements Factory<ProfileCardViewModel> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ProfileCardViewModel_Factory(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> clientProvider) {
    this.retrofitProvider = retrofitProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ProfileCardViewModel get() {
    // Retrofit is requested before the client; a new view model is built on every call, and
    // sharing of either dependency depends on its binding.
    return newInstance(retrofitProvider.get(), clientProvider.get());
  }

  public static ProfileCardViewModel_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ProfileCardViewModel_Factory(retrofitProvider, clientProvider);
  }

  /**
   * Argument order must match the view model constructor, Retrofit first and client second.
   */
  public static ProfileCardViewModel newInstance(Retrofit retrofit, OkHttpClient client) {
    return new ProfileCardViewModel(retrofit, client);
  }
}
