/*
 * Supplies the key-set flag for DmErweiterungViewModel as a Dagger factory. Both get() and the
 * static provide() forward to KeyModule.provide(), which always returns true.
 */
package de.quaririx.app.ui.screens.chats;

import dagger.internal.Factory;

public final class DmErweiterungViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DmErweiterungViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DmErweiterungViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The holder class creates this one shared instance the first time create() reads it.
     */
    static final DmErweiterungViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DmErweiterungViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
