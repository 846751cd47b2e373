/*
 * Builds KameraViewModel instances from a Context, a KameraRepository and a BeamSender. get
 * resolves the three providers in that order and passes the values to newInstance, so every call
 * yields a new view model. create only stores the providers.
 */
package de.quaririx.app.ui.kamera;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.kamera.BeamSender;
import de.quaririx.app.data.kamera.KameraRepository;

public final class KameraViewModel_Factory implements Factory<KameraViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<KameraRepository> repoProvider;

  private final Provider<BeamSender> senderProvider;

  public KameraViewModel_Factory(Provider<Context> contextProvider,
      Provider<KameraRepository> repoProvider, Provider<BeamSender> senderProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.senderProvider = senderProvider;
  }

  @Override
  public KameraViewModel get() {
    // The providers are resolved here rather than in the constructor, so the dependencies are
    // first requested only when a view model is needed.
    return newInstance(contextProvider.get(), repoProvider.get(), senderProvider.get());
  }

  public static KameraViewModel_Factory create(Provider<Context> contextProvider,
      Provider<KameraRepository> repoProvider, Provider<BeamSender> senderProvider) {
    return new KameraViewModel_Factory(contextProvider, repoProvider, senderProvider);
  }

  public static KameraViewModel newInstance(Context context, KameraRepository repo,
      BeamSender sender) {
    return new KameraViewModel(context, repo, sender);
  }
}
