/*
 * Dagger factory for the key-set flag of StudioViewModel. get and the static provide both delegate
 * to KeyModule.provide, which returns true. create hands out one shared instance held by
 * InstanceHolder.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;

public final class StudioViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StudioViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StudioViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is built when InstanceHolder is first loaded, which happens on the first create
   * call.
   */
  public static final class InstanceHolder {
    static final StudioViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StudioViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
