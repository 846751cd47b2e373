/*
 * Supplies PlanerApi by resolving a Retrofit and passing it to
 * PlanerModule.INSTANCE.providePlanerApi on each get(). The static providePlanerApi can be called
 * with any Retrofit without building the factory.
 */
package de.quaririx.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.quaririx.app.data.planer.PlanerApi;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlanerModule_ProvidePlanerApiFactory implements Factory<PlanerApi> {
  private final Provider<Retrofit> retrofitProvider;

  public PlanerModule_ProvidePlanerApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlanerApi get() {
    return providePlanerApi(retrofitProvider.get());
  }

  public static PlanerModule_ProvidePlanerApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new PlanerModule_ProvidePlanerApiFactory(retrofitProvider);
  }

  public static PlanerApi providePlanerApi(Retrofit retrofit) {
    // Non-null is enforced: checkNotNullFromProvides throws if providePlanerApi returns null.
    return Preconditions.checkNotNullFromProvides(PlanerModule.INSTANCE.providePlanerApi(retrofit));
  }
}
