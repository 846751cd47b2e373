/*
 * Supplies DMChatViewModel's key-set flag as a Dagger factory. Both get() and the static provide()
 * delegate to KeyModule.provide(), which returns true.
 */
package de.quaririx.app.ui.screens.chats;

import dagger.internal.Factory;

public final class DMChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DMChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DMChatViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * A lazily created single instance, built when create() first loads the holder class.
     */
    static final DMChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DMChatViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
