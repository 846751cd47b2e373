/*
 * Supplies CommunityApiService by taking a Retrofit instance from its provider and passing it to
 * NetworkModule.provideCommunityApiService. The service is therefore bound to whatever Retrofit
 * that provider yields.
 */
package de.quaririx.app.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCommunityApiServiceFactory implements Factory<CommunityApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCommunityApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunityApiService get() {
    return provideCommunityApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideCommunityApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCommunityApiServiceFactory(retrofitProvider);
  }

  public static CommunityApiService provideCommunityApiService(Retrofit retrofit) {
    // A null from the module method throws here, at injection time.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCommunityApiService(retrofit));
  }
}
