/*
 * Dagger factory that supplies CommunityPostsApiService. It takes a Retrofit instance from its
 * provider and delegates to CommunityPostsNetworkModule's provide method, so the service is built
 * on whatever Retrofit that provider returns.
 */
package de.quaririx.app.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class CommunityPostsNetworkModule_ProvideCommunityPostsApiServiceFactory implements Factory<CommunityPostsApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public CommunityPostsNetworkModule_ProvideCommunityPostsApiServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunityPostsApiService get() {
    return provideCommunityPostsApiService(retrofitProvider.get());
  }

  public static CommunityPostsNetworkModule_ProvideCommunityPostsApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CommunityPostsNetworkModule_ProvideCommunityPostsApiServiceFactory(retrofitProvider);
  }

  public static CommunityPostsApiService provideCommunityPostsApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null. A null binding therefore
    // fails here, at injection time, rather than at the first API call.
    return Preconditions.checkNotNullFromProvides(CommunityPostsNetworkModule.INSTANCE.provideCommunityPostsApiService(retrofit));
  }
}
