/*
 * Exposes KeyModule.provide() as a Boolean factory. get() and the static provide() both delegate
 * to it, so every call yields true. create() returns one shared instance that InstanceHolder
 * builds on first access.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;

public final class DuellCoHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DuellCoHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DuellCoHostViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final DuellCoHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DuellCoHostViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
