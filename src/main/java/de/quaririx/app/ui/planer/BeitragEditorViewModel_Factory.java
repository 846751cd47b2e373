/*
 * Builds BeitragEditorViewModel instances for Dagger. get() asks the two stored providers for a
 * Context and a PlanerRepository on every call and passes them to the constructor through
 * newInstance, so each call yields a new view model rather than a cached one.
 */
package de.quaririx.app.ui.planer;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.planer.PlanerRepository;

public final class BeitragEditorViewModel_Factory implements Factory<BeitragEditorViewModel> {
  private final Provider<Context> ctxProvider;

  private final Provider<PlanerRepository> repoProvider;

  public BeitragEditorViewModel_Factory(Provider<Context> ctxProvider,
      Provider<PlanerRepository> repoProvider) {
    this.ctxProvider = ctxProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public BeitragEditorViewModel get() {
    // Argument order must match the constructor: context first, repository second.
    return newInstance(ctxProvider.get(), repoProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() runs.
   */
  public static BeitragEditorViewModel_Factory create(Provider<Context> ctxProvider,
      Provider<PlanerRepository> repoProvider) {
    return new BeitragEditorViewModel_Factory(ctxProvider, repoProvider);
  }

  public static BeitragEditorViewModel newInstance(Context ctx, PlanerRepository repo) {
    return new BeitragEditorViewModel(ctx, repo);
  }
}
