/*
 * Builds TiefraumRepository from a TiefraumApi and a ChatRepository. get() resolves both providers
 * on every call and passes them to the constructor through newInstance. Callers can also use
 * newInstance directly to build a repository outside the injection graph.
 */
package de.quaririx.app.data.tiefraum;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.TiefraumApi;
import de.quaririx.app.domain.repository.ChatRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TiefraumRepository_Factory implements Factory<TiefraumRepository> {
  private final Provider<TiefraumApi> apiProvider;

  private final Provider<ChatRepository> chatProvider;

  public TiefraumRepository_Factory(Provider<TiefraumApi> apiProvider,
      Provider<ChatRepository> chatProvider) {
    this.apiProvider = apiProvider;
    this.chatProvider = chatProvider;
  }

  @Override
  public TiefraumRepository get() {
    // Java evaluates arguments left to right, so the api provider is resolved before the chat
    // provider. The factory stores no repository, so each call produces a new one.
    return newInstance(apiProvider.get(), chatProvider.get());
  }

  public static TiefraumRepository_Factory create(Provider<TiefraumApi> apiProvider,
      Provider<ChatRepository> chatProvider) {
    return new TiefraumRepository_Factory(apiProvider, chatProvider);
  }

  public static TiefraumRepository newInstance(TiefraumApi api, ChatRepository chat) {
    return new TiefraumRepository(api, chat);
  }
}
