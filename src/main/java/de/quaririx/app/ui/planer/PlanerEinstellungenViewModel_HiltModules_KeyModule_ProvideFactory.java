/*
 * Dagger factory for the settings key-set flag. get() boxes the value of provide(), which forwards
 * to KeyModule.provide() and so always yields true.
 */
package de.quaririx.app.ui.planer;

import dagger.internal.Factory;

public final class PlanerEinstellungenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @java.lang.Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one shared instance.
   */
  public static PlanerEinstellungenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanerEinstellungenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the first create() call through lazy class initialization.
   */
  public static final class InstanceHolder {
    static final PlanerEinstellungenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanerEinstellungenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
