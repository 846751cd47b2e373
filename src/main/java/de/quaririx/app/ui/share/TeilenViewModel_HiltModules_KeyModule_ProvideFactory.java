/*
 * Offers KeyModule's key-set entry as a Boolean factory. Both get() and the static provide()
 * delegate to KeyModule.provide(), which returns true, and create() returns one shared instance.
 */
package de.quaririx.app.ui.share;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TeilenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeilenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeilenViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built once, on the first create() call, when the JVM initializes InstanceHolder.
     */
    static final TeilenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeilenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
