/*
 * Exposes KeyModule's boolean marker as a Dagger Factory. Both get() and the static provide()
 * delegate to PlayCreditsViewModel_HiltModules.KeyModule.provide(). create() returns one shared
 * instance kept in a nested holder class, which the JVM initialises on first access.
 */
package de.quaririx.app.ui.screens.wallet;

import dagger.internal.Factory;

public final class PlayCreditsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlayCreditsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlayCreditsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final PlayCreditsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayCreditsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
