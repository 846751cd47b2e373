/*
 * Dagger Factory<Boolean> that returns PublicProfileViewModel's KeyModule.provide() value, boxed
 * on each get(). create() hands out one shared instance from InstanceHolder, which is created when
 * the holder class is first initialized.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;

public final class PublicProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PublicProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PublicProfileViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final PublicProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PublicProfileViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
