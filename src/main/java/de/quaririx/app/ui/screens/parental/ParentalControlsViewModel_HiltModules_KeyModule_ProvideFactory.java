/*
 * Dagger factory for KeyModule's Boolean marker. create hands out one shared instance from a
 * holder class, and get boxes the result of the static provide, which only forwards to the
 * module's method.
 */
package de.quaririx.app.ui.screens.parental;

import dagger.internal.Factory;

public final class ParentalControlsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ParentalControlsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ParentalControlsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when this holder is first loaded, which happens on the first create call,
   * and is reused afterwards.
   */
  public static final class InstanceHolder {
    static final ParentalControlsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParentalControlsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
