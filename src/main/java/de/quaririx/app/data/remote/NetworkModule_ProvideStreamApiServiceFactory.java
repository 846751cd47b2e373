/*
 * Supplies StreamApiService for injection: get() pulls a Retrofit from retrofitProvider and hands
 * it to NetworkModule.INSTANCE.provideStreamApiService. The static create and
 * provideStreamApiService methods let callers build the factory, or run the module method directly
 * with a Retrofit of their own.
 */
package de.quaririx.app.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideStreamApiServiceFactory implements Factory<StreamApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideStreamApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StreamApiService get() {
    return provideStreamApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideStreamApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideStreamApiServiceFactory(retrofitProvider);
  }

  public static StreamApiService provideStreamApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null service fails
    // here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStreamApiService(retrofit));
  }
}
