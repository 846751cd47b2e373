/*
 * Exposes KeyModule's constant true as a Factory. create always returns the one instance in
 * InstanceHolder, which is built when that holder class is first accessed.
 */
package de.quaririx.app.ui.kamera;

import dagger.internal.Factory;

public final class KameraViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KameraViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KameraViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final KameraViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KameraViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
