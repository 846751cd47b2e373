/*
 * Dagger Factory<Boolean> that yields KeyModule.provide() for ProfileFeedViewModel, boxing the
 * boolean on each get(). create() returns one shared instance held in InstanceHolder, which is
 * built when the holder class is first initialized.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;

public final class ProfileFeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileFeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileFeedViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ProfileFeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileFeedViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
