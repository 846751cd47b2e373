/*
 * Dagger factory for KeyModule's Boolean marker. create returns one shared instance kept in a
 * holder class, and get boxes the value from the static provide, which forwards to the module.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;

public final class MyProfileCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyProfileCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyProfileCardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when this holder class first loads, on the first create call.
   */
  public static final class InstanceHolder {
    static final MyProfileCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyProfileCardViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
