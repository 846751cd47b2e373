/*
 * Supplies AuthRepository instances for dependency injection. get() takes one StreamApiService,
 * one TokenStore and one CookieJarImpl from the three stored providers and passes them to
 * newInstance, which calls the constructor. The providers are asked again on every get() call, and
 * this factory keeps no instance, so each call returns a new repository.
 */
package de.quaririx.app.domain.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.data.remote.interceptors.CookieJarImpl;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<CookieJarImpl> cookieJarProvider;

  public AuthRepository_Factory(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<CookieJarImpl> cookieJarProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public AuthRepository get() {
    // Arguments are evaluated left to right, so if a provider throws, the later providers are
    // never asked and no repository is built.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), cookieJarProvider.get());
  }

  public static AuthRepository_Factory create(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<CookieJarImpl> cookieJarProvider) {
    return new AuthRepository_Factory(apiProvider, tokenStoreProvider, cookieJarProvider);
  }

  public static AuthRepository newInstance(StreamApiService api, TokenStore tokenStore,
      CookieJarImpl cookieJar) {
    return new AuthRepository(api, tokenStore, cookieJar);
  }
}
