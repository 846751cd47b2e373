/*
 * Supplies KameraEditorApi: get() takes a Retrofit from retrofitProvider and passes it to
 * KameraModule.INSTANCE.provideKameraEditorApi, wrapping the result in a null check. The factory
 * stores only the provider, so every get() calls the module method again, and create() returns a
 * new factory on each call.
 */
package de.quaririx.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.KameraEditorApi;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KameraModule_ProvideKameraEditorApiFactory implements Factory<KameraEditorApi> {
  private final Provider<Retrofit> retrofitProvider;

  public KameraModule_ProvideKameraEditorApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public KameraEditorApi get() {
    return provideKameraEditorApi(retrofitProvider.get());
  }

  public static KameraModule_ProvideKameraEditorApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new KameraModule_ProvideKameraEditorApiFactory(retrofitProvider);
  }

  public static KameraEditorApi provideKameraEditorApi(Retrofit retrofit) {
    // A null return from the module method raises an exception here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(KameraModule.INSTANCE.provideKameraEditorApi(retrofit));
  }
}
