/*
 * Supplies DmTiefraumViewModel's key-set flag as a Dagger factory. get() and the static provide()
 * both delegate to KeyModule.provide(), which returns true.
 */
package de.quaririx.app.ui.screens.chats;

import dagger.internal.Factory;

public final class DmTiefraumViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DmTiefraumViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DmTiefraumViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * One shared instance, created when create() first loads the holder class.
     */
    static final DmTiefraumViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DmTiefraumViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
