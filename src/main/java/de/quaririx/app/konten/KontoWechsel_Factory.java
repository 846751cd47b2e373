/*
 * Builds KontoWechsel objects for Dagger from four providers: an Android Context, the TokenStore,
 * the StreamApiService and the CookieJarImpl. The providers are stored at construction, and
 * create() only wraps them in a new factory. Each get() call reads all four providers in that
 * order and hands the values to newInstance, which calls the KontoWechsel constructor.
 */
package de.quaririx.app.konten;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.data.remote.interceptors.CookieJarImpl;

public final class KontoWechsel_Factory implements Factory<KontoWechsel> {
  private final Provider<Context> ctxProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<StreamApiService> apiProvider;

  private final Provider<CookieJarImpl> cookieJarProvider;

  public KontoWechsel_Factory(Provider<Context> ctxProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<StreamApiService> apiProvider,
      Provider<CookieJarImpl> cookieJarProvider) {
    this.ctxProvider = ctxProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.apiProvider = apiProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public KontoWechsel get() {
    // Every call draws from the providers again, so an unscoped provider yields new objects for
    // each KontoWechsel built here.
    return newInstance(ctxProvider.get(), tokenStoreProvider.get(), apiProvider.get(), cookieJarProvider.get());
  }

  public static KontoWechsel_Factory create(Provider<Context> ctxProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<StreamApiService> apiProvider,
      Provider<CookieJarImpl> cookieJarProvider) {
    return new KontoWechsel_Factory(ctxProvider, tokenStoreProvider, apiProvider, cookieJarProvider);
  }

  public static KontoWechsel newInstance(Context ctx, TokenStore tokenStore, StreamApiService api,
      CookieJarImpl cookieJar) {
    return new KontoWechsel(ctx, tokenStore, api, cookieJar);
  }
}
