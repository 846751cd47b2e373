/*
 * Dagger factory for VideoEntfernenRepository, which needs a Retrofit instance, a ChatRepository
 * and a TokenStore. create wraps the three providers, and get resolves them in that order and
 * hands them to newInstance.
 */
package de.quaririx.app.data.editor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.domain.repository.ChatRepository;

import retrofit2.Retrofit;

public final class VideoEntfernenRepository_Factory implements Factory<VideoEntfernenRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ChatRepository> chatProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public VideoEntfernenRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ChatRepository> chatProvider, Provider<TokenStore> tokenStoreProvider) {
    this.retrofitProvider = retrofitProvider;
    this.chatProvider = chatProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public VideoEntfernenRepository get() {
    // Nothing is cached here: every call to get resolves all three providers again and constructs
    // a new repository.
    return newInstance(retrofitProvider.get(), chatProvider.get(), tokenStoreProvider.get());
  }

  public static VideoEntfernenRepository_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<ChatRepository> chatProvider, Provider<TokenStore> tokenStoreProvider) {
    return new VideoEntfernenRepository_Factory(retrofitProvider, chatProvider, tokenStoreProvider);
  }

  /**
   * The argument order must match the repository constructor: Retrofit, then ChatRepository, then
   * TokenStore.
   */
  public static VideoEntfernenRepository newInstance(Retrofit retrofit, ChatRepository chat,
      TokenStore tokenStore) {
    return new VideoEntfernenRepository(retrofit, chat, tokenStore);
  }
}
