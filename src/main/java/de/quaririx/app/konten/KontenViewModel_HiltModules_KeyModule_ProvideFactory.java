/*
 * Supplies KeyModule's key-set boolean as a Dagger factory. create() returns one shared instance
 * held in the nested holder, which the JVM initializes on first access. Both get() and provide()
 * return KeyModule.provide(), which is always true.
 */
package de.quaririx.app.konten;

import dagger.internal.Factory;

public final class KontenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KontenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KontenViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final KontenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KontenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
