/*
 * Builds CommunityPostsRepository for dependency injection from seven providers. Two of them
 * supply CommunityRepository and ChatRepository, so this repository sits on two other repositories
 * as well as three API services, the token store and an Android Context. get() resolves all seven
 * providers in field order and passes them to newInstance, which calls the constructor. create()
 * only stores the providers, so no dependency is touched until get() runs.
 */
package de.quaririx.app.domain.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.CommunityApiService;
import de.quaririx.app.data.remote.CommunityPostsApiService;
import de.quaririx.app.data.remote.StreamApiService;

public final class CommunityPostsRepository_Factory implements Factory<CommunityPostsRepository> {
  private final Provider<CommunityPostsApiService> apiProvider;

  private final Provider<CommunityApiService> communityApiProvider;

  private final Provider<StreamApiService> streamApiProvider;

  /**
   * Resolving this provider may in turn build a CommunityRepository from its own providers, so one
   * get() here can construct a chain of objects.
   */
  private final Provider<CommunityRepository> communityRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  /**
   * The Context is whatever the bound provider returns; this factory does not choose between an
   * application and an activity context.
   */
  private final Provider<Context> contextProvider;

  public CommunityPostsRepository_Factory(Provider<CommunityPostsApiService> apiProvider,
      Provider<CommunityApiService> communityApiProvider,
      Provider<StreamApiService> streamApiProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.communityApiProvider = communityApiProvider;
    this.streamApiProvider = streamApiProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommunityPostsRepository get() {
    // Arguments are evaluated left to right. If any provider throws, the providers after it are
    // not called and no repository is created.
    return newInstance(apiProvider.get(), communityApiProvider.get(), streamApiProvider.get(), communityRepositoryProvider.get(), chatRepositoryProvider.get(), tokenStoreProvider.get(), contextProvider.get());
  }

  public static CommunityPostsRepository_Factory create(
      Provider<CommunityPostsApiService> apiProvider,
      Provider<CommunityApiService> communityApiProvider,
      Provider<StreamApiService> streamApiProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<Context> contextProvider) {
    return new CommunityPostsRepository_Factory(apiProvider, communityApiProvider, streamApiProvider, communityRepositoryProvider, chatRepositoryProvider, tokenStoreProvider, contextProvider);
  }

  public static CommunityPostsRepository newInstance(CommunityPostsApiService api,
      CommunityApiService communityApi, StreamApiService streamApi,
      CommunityRepository communityRepository, ChatRepository chatRepository,
      TokenStore tokenStore, Context context) {
    return new CommunityPostsRepository(api, communityApi, streamApi, communityRepository, chatRepository, tokenStore, context);
  }
}
