/*
 * Builds ChatsViewModel instances for Dagger from three providers: a ChatRepository, a
 * ChatSocketService and a StreamApiService. create() wraps the providers in a factory, get()
 * resolves all three and hands them to newInstance, and newInstance calls the constructor
 * directly.
 */
package de.quaririx.app.ui.screens.chats;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.ChatSocketService;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.ChatRepository;

public final class ChatsViewModel_Factory implements Factory<ChatsViewModel> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ChatSocketService> chatSocketServiceProvider;

  private final Provider<StreamApiService> streamApiProvider;

  public ChatsViewModel_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatSocketService> chatSocketServiceProvider,
      Provider<StreamApiService> streamApiProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatSocketServiceProvider = chatSocketServiceProvider;
    this.streamApiProvider = streamApiProvider;
  }

  @Override
  public ChatsViewModel get() {
    // The providers are read in constructor order: repository, then socket service, then API.
    // Every call yields a new view model.
    return newInstance(chatRepositoryProvider.get(), chatSocketServiceProvider.get(), streamApiProvider.get());
  }

  public static ChatsViewModel_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatSocketService> chatSocketServiceProvider,
      Provider<StreamApiService> streamApiProvider) {
    return new ChatsViewModel_Factory(chatRepositoryProvider, chatSocketServiceProvider, streamApiProvider);
  }

  /**
   * The parameter order must match the ChatsViewModel constructor. The three parameter types
   * differ, so a mismatch fails to compile.
   */
  public static ChatsViewModel newInstance(ChatRepository chatRepository,
      ChatSocketService chatSocketService, StreamApiService streamApi) {
    return new ChatsViewModel(chatRepository, chatSocketService, streamApi);
  }
}
