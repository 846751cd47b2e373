/*
 * Turns the static KeyModule.provide of HostStreamViewModel into a Factory<Boolean>. Every create
 * call returns the same lazily built instance, and each get repeats the static call.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;

public final class HostStreamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HostStreamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HostStreamViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers building INSTANCE until create first needs it. The JVM runs that
   * initialization exactly once, even across threads.
   */
  public static final class InstanceHolder {
    static final HostStreamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HostStreamViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
