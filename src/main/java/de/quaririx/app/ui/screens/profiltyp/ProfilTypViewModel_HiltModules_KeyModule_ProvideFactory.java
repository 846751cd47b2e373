/*
 * Dagger factory for the key-set flag of ProfilTypViewModel. get and the static provide both
 * delegate to KeyModule.provide, which always returns true. create returns the single instance
 * held by InstanceHolder.
 */
package de.quaririx.app.ui.screens.profiltyp;

import dagger.internal.Factory;

public final class ProfilTypViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfilTypViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfilTypViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The shared instance is created when this holder class is first loaded.
   */
  public static final class InstanceHolder {
    static final ProfilTypViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfilTypViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
