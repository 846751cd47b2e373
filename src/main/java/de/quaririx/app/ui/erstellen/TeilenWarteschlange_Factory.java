/*
 * Builds TeilenWarteschlange objects from four injected dependencies: an Android Context, the
 * StreamApiService, the KameraRepository and the TokenStore. create and the constructor only store
 * the providers, so no dependency is looked up until get runs. get resolves one value from each
 * provider and hands them to newInstance, which calls the constructor.
 */
package de.quaririx.app.ui.erstellen;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.kamera.KameraRepository;
import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;

public final class TeilenWarteschlange_Factory implements Factory<TeilenWarteschlange> {
  private final Provider<Context> ctxProvider;

  private final Provider<StreamApiService> apiProvider;

  private final Provider<KameraRepository> kameraRepoProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public TeilenWarteschlange_Factory(Provider<Context> ctxProvider,
      Provider<StreamApiService> apiProvider, Provider<KameraRepository> kameraRepoProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.ctxProvider = ctxProvider;
    this.apiProvider = apiProvider;
    this.kameraRepoProvider = kameraRepoProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public TeilenWarteschlange get() {
    // Resolves all four providers again and runs the constructor each time, so every get returns a
    // new TeilenWarteschlange.
    return newInstance(ctxProvider.get(), apiProvider.get(), kameraRepoProvider.get(), tokenStoreProvider.get());
  }

  public static TeilenWarteschlange_Factory create(Provider<Context> ctxProvider,
      Provider<StreamApiService> apiProvider, Provider<KameraRepository> kameraRepoProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new TeilenWarteschlange_Factory(ctxProvider, apiProvider, kameraRepoProvider, tokenStoreProvider);
  }

  /**
   * The arguments must keep the constructor's order: context, API service, camera repository,
   * token store.
   */
  public static TeilenWarteschlange newInstance(Context ctx, StreamApiService api,
      KameraRepository kameraRepo, TokenStore tokenStore) {
    return new TeilenWarteschlange(ctx, api, kameraRepo, tokenStore);
  }
}
