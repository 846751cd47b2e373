/*
 * Dagger factory that creates a BeamSender from an Android Context and a KameraRepository, taking
 * both from providers.
 */
package de.quaririx.app.data.kamera;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BeamSender_Factory implements Factory<BeamSender> {
  private final Provider<Context> contextProvider;

  private final Provider<KameraRepository> repoProvider;

  public BeamSender_Factory(Provider<Context> contextProvider,
      Provider<KameraRepository> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public BeamSender get() {
    // Each call resolves the Context provider and the repository provider anew and returns a new
    // BeamSender; create and newInstance are the static alternatives for wrapping providers or
    // passing ready values.
    return newInstance(contextProvider.get(), repoProvider.get());
  }

  public static BeamSender_Factory create(Provider<Context> contextProvider,
      Provider<KameraRepository> repoProvider) {
    return new BeamSender_Factory(contextProvider, repoProvider);
  }

  public static BeamSender newInstance(Context context, KameraRepository repo) {
    return new BeamSender(context, repo);
  }
}
