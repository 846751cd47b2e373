/*
 * Exposes KeyModule's boolean marker as a Dagger Factory. Both get() and the static provide()
 * delegate to UniverseViewModel_HiltModules.KeyModule.provide(). create() returns one shared
 * instance kept in a nested holder class, which the JVM initialises on first access.
 */
package de.quaririx.app.ui.screens.universe;

import dagger.internal.Factory;

public final class UniverseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UniverseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UniverseViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final UniverseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UniverseViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
