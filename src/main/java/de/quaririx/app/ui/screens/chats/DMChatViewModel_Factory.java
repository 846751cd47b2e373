/*
 * Builds DMChatViewModel instances for Dagger from a SavedStateHandle provider and a
 * ChatRepository provider. Both values are passed to newInstance, which calls the constructor.
 */
package de.quaririx.app.ui.screens.chats;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.ChatRepository;

public final class DMChatViewModel_Factory implements Factory<DMChatViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public DMChatViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public DMChatViewModel get() {
    // Each call takes a SavedStateHandle from its provider. Inside a Hilt view-model component,
    // that handle holds the saved state belonging to this view model.
    return newInstance(savedStateHandleProvider.get(), chatRepositoryProvider.get());
  }

  public static DMChatViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new DMChatViewModel_Factory(savedStateHandleProvider, chatRepositoryProvider);
  }

  /**
   * This static path skips the providers, so the caller must supply the handle and the repository
   * itself.
   */
  public static DMChatViewModel newInstance(SavedStateHandle savedStateHandle,
      ChatRepository chatRepository) {
    return new DMChatViewModel(savedStateHandle, chatRepository);
  }
}
