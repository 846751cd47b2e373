/*
 * Dagger Factory<Boolean> for SeesterneViewModel's KeyModule.provide(), boxing the boolean on each
 * get(). create() returns one shared instance from InstanceHolder, which is built when the holder
 * class is first initialized.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;

public final class SeesterneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SeesterneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SeesterneViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final SeesterneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeesterneViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
