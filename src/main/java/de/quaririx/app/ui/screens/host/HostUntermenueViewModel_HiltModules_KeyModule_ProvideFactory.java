/*
 * Presents KeyModule.provide of HostUntermenueViewModel as a Dagger Factory<Boolean>. The factory
 * holds no state, so create hands out one shared instance, and get just boxes the forwarded static
 * result.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;

public final class HostUntermenueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HostUntermenueViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HostUntermenueViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazily loaded holder: INSTANCE is created the first time create reads it, and class
   * initialization rules make that creation happen once without explicit synchronization.
   */
  public static final class InstanceHolder {
    static final HostUntermenueViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HostUntermenueViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
