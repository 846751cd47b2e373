/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. get and the static provide both return
 * that method's constant true, and get boxes it. create returns a single shared instance from a
 * holder class.
 */
package de.quaririx.app.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RecordingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @java.lang.Override()
  public Boolean get() {
    return provide();
  }

  @org.jetbrains.annotations.NotNull()
  public static RecordingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return RecordingViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordingViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created once, when create first loads InstanceHolder.
     */
    static final RecordingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
