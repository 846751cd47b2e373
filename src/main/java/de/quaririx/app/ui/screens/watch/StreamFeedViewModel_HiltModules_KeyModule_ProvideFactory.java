/*
 * Dagger factory for the KeyModule boolean. get and provide both forward to KeyModule.provide.
 * create hands out one shared instance held in InstanceHolder, which the JVM initialises on first
 * access to that nested class.
 */
package de.quaririx.app.ui.screens.watch;

import dagger.internal.Factory;

public final class StreamFeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StreamFeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StreamFeedViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Holder idiom: the factory is built lazily and only once, without explicit locking.
     */
    static final StreamFeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreamFeedViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
