/*
 * Dagger factory for KeyModule's boolean. get boxes the result of provide, which forwards to
 * KeyModule.provide. create returns one shared instance from InstanceHolder, because the factory
 * holds no state.
 */
package de.quaririx.app.ui.screens.gaming;

import dagger.internal.Factory;

public final class GamingWeekViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GamingWeekViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GamingWeekViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded, which happens on the first create call.
     */
    static final GamingWeekViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GamingWeekViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
