/*
 * Dagger factory for KeyModule's Boolean marker. create returns one shared instance kept in a
 * holder class, and get boxes the result of the static provide, which forwards to the module.
 */
package de.quaririx.app.ui.screens.premium;

import dagger.internal.Factory;

public final class PremiumLiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PremiumLiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PremiumLiveViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when this holder class first loads, on the first create call.
   */
  public static final class InstanceHolder {
    static final PremiumLiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PremiumLiveViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
