/*
 * Supplies AuthInterceptor: get() resolves a TokenStore from its provider and passes it to the
 * constructor through newInstance, so each call yields a new interceptor.
 */
package de.quaririx.app.data.remote.interceptors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<TokenStore> tokenStoreProvider;

  public AuthInterceptor_Factory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(tokenStoreProvider.get());
  }

  // Unlike the dependency-free factories, this one carries a provider, so create() builds a new
  // factory each time instead of sharing one.
  public static AuthInterceptor_Factory create(Provider<TokenStore> tokenStoreProvider) {
    return new AuthInterceptor_Factory(tokenStoreProvider);
  }

  public static AuthInterceptor newInstance(TokenStore tokenStore) {
    return new AuthInterceptor(tokenStore);
  }
}
