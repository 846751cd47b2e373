/*
 * Dagger factory for ChatSocketService. get() fetches a TokenStore from its provider and passes it
 * to the constructor through newInstance, which callers can also use directly with a resolved
 * TokenStore.
 */
package de.quaririx.app.data.remote;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;

public final class ChatSocketService_Factory implements Factory<ChatSocketService> {
  private final Provider<TokenStore> tokenStoreProvider;

  public ChatSocketService_Factory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public ChatSocketService get() {
    // Constructs a new service on every call, because this factory keeps no instance.
    return newInstance(tokenStoreProvider.get());
  }

  public static ChatSocketService_Factory create(Provider<TokenStore> tokenStoreProvider) {
    return new ChatSocketService_Factory(tokenStoreProvider);
  }

  public static ChatSocketService newInstance(TokenStore tokenStore) {
    return new ChatSocketService(tokenStore);
  }
}
