/*
 * Builds PublicProfileViewModel instances for Dagger from a StreamApiService provider and a
 * ChatRepository provider. get() resolves both providers and calls newInstance, so each call
 * yields a new view model. create() is a static wrapper around the constructor, and newInstance
 * takes already-resolved dependencies.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.ChatRepository;

public final class PublicProfileViewModel_Factory implements Factory<PublicProfileViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public PublicProfileViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public PublicProfileViewModel get() {
    return newInstance(apiProvider.get(), chatRepositoryProvider.get());
  }

  public static PublicProfileViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new PublicProfileViewModel_Factory(apiProvider, chatRepositoryProvider);
  }

  public static PublicProfileViewModel newInstance(StreamApiService api,
      ChatRepository chatRepository) {
    // Argument order must follow the PublicProfileViewModel constructor: API service first, chat
    // repository second.
    return new PublicProfileViewModel(api, chatRepository);
  }
}
