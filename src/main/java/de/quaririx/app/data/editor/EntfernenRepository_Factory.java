/*
 * Dagger factory that builds an EntfernenRepository from a Retrofit instance and a ChatRepository,
 * each taken from its own provider.
 */
package de.quaririx.app.data.editor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.ChatRepository;

import retrofit2.Retrofit;

public final class EntfernenRepository_Factory implements Factory<EntfernenRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ChatRepository> chatProvider;

  public EntfernenRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ChatRepository> chatProvider) {
    this.retrofitProvider = retrofitProvider;
    this.chatProvider = chatProvider;
  }

  @Override
  public EntfernenRepository get() {
    // Both providers are resolved on every call, so each get returns a newly constructed
    // repository; the factory itself caches nothing.
    return newInstance(retrofitProvider.get(), chatProvider.get());
  }

  public static EntfernenRepository_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<ChatRepository> chatProvider) {
    return new EntfernenRepository_Factory(retrofitProvider, chatProvider);
  }

  /**
   * Static entry point that constructs the repository directly from dependencies that are already
   * resolved, without going through the providers.
   */
  public static EntfernenRepository newInstance(Retrofit retrofit, ChatRepository chat) {
    return new EntfernenRepository(retrofit, chat);
  }
}
