/*
 * Dagger factory for the StreamAudienceViewModel key-set entry. get() and provide() both delegate
 * to KeyModule.provide(). create() returns a single shared instance from InstanceHolder, created
 * when that holder class first loads.
 */
package de.quaririx.app.ui.screens.stream;

import dagger.internal.Factory;

public final class StreamAudienceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StreamAudienceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StreamAudienceViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final StreamAudienceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreamAudienceViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
