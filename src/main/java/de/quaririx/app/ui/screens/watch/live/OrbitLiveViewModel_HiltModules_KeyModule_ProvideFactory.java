/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. create() returns one shared instance
 * held in InstanceHolder, which the JVM initializes on first access, and get() boxes the delegated
 * result.
 */
package de.quaririx.app.ui.screens.watch.live;

import dagger.internal.Factory;

public final class OrbitLiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrbitLiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrbitLiveViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final OrbitLiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrbitLiveViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
