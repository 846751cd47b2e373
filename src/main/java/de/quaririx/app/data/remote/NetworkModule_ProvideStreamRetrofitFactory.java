/*
 * Assembles a Retrofit: get() takes an OkHttpClient and a Gson from their providers and passes
 * both to NetworkModule.INSTANCE.provideStreamRetrofit. The static methods allow building the
 * factory, or calling the module method without one.
 */
package de.quaririx.app.data.remote;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideStreamRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideStreamRetrofitFactory(Provider<OkHttpClient> okHttpProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpProvider = okHttpProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideStreamRetrofit(okHttpProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideStreamRetrofitFactory create(
      Provider<OkHttpClient> okHttpProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideStreamRetrofitFactory(okHttpProvider, gsonProvider);
  }

  public static Retrofit provideStreamRetrofit(OkHttpClient okHttp, Gson gson) {
    // A null Retrofit from the module method is rejected by checkNotNullFromProvides with an
    // exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStreamRetrofit(okHttp, gson));
  }
}
