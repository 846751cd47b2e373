/*
 * Dagger factory for the StreamsViewModel key-set entry. get() and provide() both delegate to
 * KeyModule.provide(). create() returns one shared instance held in InstanceHolder, built when
 * that nested class loads.
 */
package de.quaririx.app.ui.screens.streams;

import dagger.internal.Factory;

public final class StreamsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StreamsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StreamsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final StreamsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreamsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
