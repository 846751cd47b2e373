/*
 * Dagger factory for the community Retrofit instance. It takes an OkHttpClient and a Gson from
 * their providers and passes both to NetworkModule.provideCommunityRetrofit, which decides how
 * they are used. Services created from this Retrofit depend on what those two providers supply.
 */
package de.quaririx.app.data.remote;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCommunityRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideCommunityRetrofitFactory(Provider<OkHttpClient> okHttpProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpProvider = okHttpProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Both dependencies are fetched from their providers on every call. This factory keeps no
    // Retrofit between calls.
    return provideCommunityRetrofit(okHttpProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideCommunityRetrofitFactory create(
      Provider<OkHttpClient> okHttpProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideCommunityRetrofitFactory(okHttpProvider, gsonProvider);
  }

  public static Retrofit provideCommunityRetrofit(OkHttpClient okHttp, Gson gson) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCommunityRetrofit(okHttp, gson));
  }
}
