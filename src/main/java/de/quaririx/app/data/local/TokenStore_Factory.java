/*
 * Dagger factory that creates a TokenStore from the Android Context supplied by its single
 * provider.
 */
package de.quaririx.app.data.local;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenStore_Factory implements Factory<TokenStore> {
  private final Provider<Context> contextProvider;

  public TokenStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenStore get() {
    // The Context provider is queried on every call, so each get yields a separate TokenStore
    // instance.
    return newInstance(contextProvider.get());
  }

  public static TokenStore_Factory create(Provider<Context> contextProvider) {
    return new TokenStore_Factory(contextProvider);
  }

  public static TokenStore newInstance(Context context) {
    return new TokenStore(context);
  }
}
