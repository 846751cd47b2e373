/*
 * Builds MediasoupSignaling instances from a token store provider; get() resolves the provider and
 * passes its value to newInstance.
 */
package de.quaririx.app.streaming;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;

public final class MediasoupSignaling_Factory implements Factory<MediasoupSignaling> {
  private final Provider<TokenStore> tokenStoreProvider;

  public MediasoupSignaling_Factory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public MediasoupSignaling get() {
    // The token store is fetched again on every get(), not cached by this factory.
    return newInstance(tokenStoreProvider.get());
  }

  public static MediasoupSignaling_Factory create(Provider<TokenStore> tokenStoreProvider) {
    return new MediasoupSignaling_Factory(tokenStoreProvider);
  }

  /**
   * Lets callers that already hold a TokenStore construct the signaling object without a provider.
   */
  public static MediasoupSignaling newInstance(TokenStore tokenStore) {
    return new MediasoupSignaling(tokenStore);
  }
}
