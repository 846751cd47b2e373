/*
 * Exposes LiveFreigabeViewModel's KeyModule.provide through a Dagger Factory<Boolean>. Because the
 * factory keeps no fields, create always returns one shared instance, and get simply boxes the
 * forwarded boolean.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;

public final class LiveFreigabeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LiveFreigabeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LiveFreigabeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is initialized only when create first reads it. The JVM's class initialization makes
   * that happen once and publishes it to all threads.
   */
  public static final class InstanceHolder {
    static final LiveFreigabeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveFreigabeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
