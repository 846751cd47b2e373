/*
 * Wraps KeyModule's key-set entry as a Boolean factory. Both get() and the static provide()
 * forward to KeyModule.provide(), which returns true, and create() hands out a single shared
 * instance.
 */
package de.quaririx.app.ui.screens.wavestream;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WaveStreamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WaveStreamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WaveStreamViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created once, when create() first reads it and the JVM initializes InstanceHolder.
     */
    static final WaveStreamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WaveStreamViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
