/*
 * Builds ChatRepository for dependency injection from five providers: two API services, the chat
 * socket service, the token store and the blocked-users store. get() asks each provider once, in
 * field order, and hands the results to newInstance, which calls the constructor directly.
 * create() only wraps the providers in a new factory. Nothing is cached here, so every get()
 * returns a new ChatRepository.
 */
package de.quaririx.app.domain.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.BlockedUsersStore;
import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.ChatSocketService;
import de.quaririx.app.data.remote.CommunityApiService;
import de.quaririx.app.data.remote.StreamApiService;

public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<CommunityApiService> communityApiProvider;

  private final Provider<StreamApiService> streamApiProvider;

  private final Provider<ChatSocketService> socketServiceProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<BlockedUsersStore> blockedUsersProvider;

  public ChatRepository_Factory(Provider<CommunityApiService> communityApiProvider,
      Provider<StreamApiService> streamApiProvider,
      Provider<ChatSocketService> socketServiceProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<BlockedUsersStore> blockedUsersProvider) {
    this.communityApiProvider = communityApiProvider;
    this.streamApiProvider = streamApiProvider;
    this.socketServiceProvider = socketServiceProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.blockedUsersProvider = blockedUsersProvider;
  }

  @Override
  public ChatRepository get() {
    // The provider order must match the constructor's parameter order. The five parameter types
    // all differ, so swapping two arguments fails to compile instead of mixing up services.
    return newInstance(communityApiProvider.get(), streamApiProvider.get(), socketServiceProvider.get(), tokenStoreProvider.get(), blockedUsersProvider.get());
  }

  public static ChatRepository_Factory create(
      Provider<CommunityApiService> communityApiProvider,
      Provider<StreamApiService> streamApiProvider,
      Provider<ChatSocketService> socketServiceProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<BlockedUsersStore> blockedUsersProvider) {
    return new ChatRepository_Factory(communityApiProvider, streamApiProvider, socketServiceProvider, tokenStoreProvider, blockedUsersProvider);
  }

  /**
   * Static, so code that already holds the five dependencies can build a repository without any
   * providers.
   */
  public static ChatRepository newInstance(CommunityApiService communityApi,
      StreamApiService streamApi, ChatSocketService socketService, TokenStore tokenStore,
      BlockedUsersStore blockedUsersStore) {
    return new ChatRepository(communityApi, streamApi, socketService, tokenStore, blockedUsersStore);
  }
}
