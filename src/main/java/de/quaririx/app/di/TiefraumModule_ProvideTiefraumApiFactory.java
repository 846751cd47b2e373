/*
 * Supplies the TiefraumApi interface that TiefraumRepository_Factory passes into each new
 * TiefraumRepository. get() resolves a Retrofit and hands it to
 * TiefraumModule.INSTANCE.provideTiefraumApi, and a null result is rejected.
 */
package de.quaririx.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.TiefraumApi;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TiefraumModule_ProvideTiefraumApiFactory implements Factory<TiefraumApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TiefraumModule_ProvideTiefraumApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TiefraumApi get() {
    // The Retrofit provider is resolved on every call rather than when the factory is created, so
    // the factory can exist before any Retrofit does.
    return provideTiefraumApi(retrofitProvider.get());
  }

  public static TiefraumModule_ProvideTiefraumApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TiefraumModule_ProvideTiefraumApiFactory(retrofitProvider);
  }

  public static TiefraumApi provideTiefraumApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(TiefraumModule.INSTANCE.provideTiefraumApi(retrofit));
  }
}
