/*
 * Singleton factory for the planner key-set flag. get() boxes provide(), which delegates to
 * KeyModule.provide() and so always returns true.
 */
package de.quaririx.app.ui.planer;

import dagger.internal.Factory;

public final class PlanerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @java.lang.Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the shared instance held lazily below.
   */
  public static PlanerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created only when create() first reads it.
   */
  public static final class InstanceHolder {
    static final PlanerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
