/*
 * Exposes LiteCommunityViewModel's KeyModule flag as a Dagger factory. create always returns the
 * one instance held in InstanceHolder, which the JVM initialises on first access. get and the
 * static provide both forward to KeyModule.provide, so they return true.
 */
package de.quaririx.app.ui.screens.community;

import dagger.internal.Factory;

public final class LiteCommunityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LiteCommunityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LiteCommunityViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final LiteCommunityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiteCommunityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
