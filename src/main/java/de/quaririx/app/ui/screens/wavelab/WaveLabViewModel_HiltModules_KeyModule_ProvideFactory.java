/*
 * Exposes KeyModule's key-set entry as a Boolean factory. Both get() and the static provide()
 * delegate to KeyModule.provide(), which returns true, and create() returns one shared instance.
 */
package de.quaririx.app.ui.screens.wavelab;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WaveLabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WaveLabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WaveLabViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built once, on the first create() call, when the JVM initializes InstanceHolder.
     */
    static final WaveLabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WaveLabViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
