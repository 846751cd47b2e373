/*
 * Dagger factory for KameraRepository, which combines an Android Context, a KameraEditorApi and a
 * ChatRepository. get resolves the three providers and passes them to newInstance, which calls the
 * constructor.
 */
package de.quaririx.app.data.kamera;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.KameraEditorApi;
import de.quaririx.app.domain.repository.ChatRepository;

public final class KameraRepository_Factory implements Factory<KameraRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<KameraEditorApi> apiProvider;

  private final Provider<ChatRepository> chatProvider;

  public KameraRepository_Factory(Provider<Context> contextProvider,
      Provider<KameraEditorApi> apiProvider, Provider<ChatRepository> chatProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.chatProvider = chatProvider;
  }

  @Override
  public KameraRepository get() {
    // Providers are resolved in constructor order (Context, then api, then chat) on every call, so
    // repeated get calls yield distinct repository objects.
    return newInstance(contextProvider.get(), apiProvider.get(), chatProvider.get());
  }

  public static KameraRepository_Factory create(Provider<Context> contextProvider,
      Provider<KameraEditorApi> apiProvider, Provider<ChatRepository> chatProvider) {
    return new KameraRepository_Factory(contextProvider, apiProvider, chatProvider);
  }

  /**
   * Builds the repository from dependencies passed directly, with no providers involved.
   */
  public static KameraRepository newInstance(Context context, KameraEditorApi api,
      ChatRepository chat) {
    return new KameraRepository(context, api, chat);
  }
}
