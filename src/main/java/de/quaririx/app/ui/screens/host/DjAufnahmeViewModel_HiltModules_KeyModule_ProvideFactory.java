/*
 * Exposes KeyModule.provide() as a Boolean factory. get() and the static provide() both delegate
 * to it, so every call yields true. create() returns one shared instance that InstanceHolder
 * builds on first access.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;

public final class DjAufnahmeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DjAufnahmeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DjAufnahmeViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final DjAufnahmeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DjAufnahmeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
