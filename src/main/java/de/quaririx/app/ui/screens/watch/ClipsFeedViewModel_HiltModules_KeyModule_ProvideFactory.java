/*
 * Dagger factory for the KeyModule boolean. get and provide both forward to KeyModule.provide.
 * create hands out one shared instance held in InstanceHolder, which the JVM initialises on first
 * access to that nested class.
 */
package de.quaririx.app.ui.screens.watch;

import dagger.internal.Factory;

public final class ClipsFeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ClipsFeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ClipsFeedViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Holder idiom: the factory is built lazily and only once, without explicit locking.
     */
    static final ClipsFeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClipsFeedViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
