/*
 * Dagger factory that produces a BlockedUsersStore from an Android Context and a TokenStore taken
 * from providers.
 */
package de.quaririx.app.data.local;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BlockedUsersStore_Factory implements Factory<BlockedUsersStore> {
  private final Provider<Context> contextProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public BlockedUsersStore_Factory(Provider<Context> contextProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.contextProvider = contextProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public BlockedUsersStore get() {
    // The Context is resolved before the TokenStore, and every get constructs a new store; the
    // factory holds only the two providers and no other state.
    return newInstance(contextProvider.get(), tokenStoreProvider.get());
  }

  public static BlockedUsersStore_Factory create(Provider<Context> contextProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new BlockedUsersStore_Factory(contextProvider, tokenStoreProvider);
  }

  /**
   * Takes both dependencies directly, for callers that already hold them.
   */
  public static BlockedUsersStore newInstance(Context context, TokenStore tokenStore) {
    return new BlockedUsersStore(context, tokenStore);
  }
}
