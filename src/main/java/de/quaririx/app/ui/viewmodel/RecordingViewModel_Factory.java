/*
 * Gives Dagger a provider of RecordingViewModel: get calls newInstance, which constructs a new
 * view model with no arguments on each call, and create returns one shared factory.
 */
package de.quaririx.app.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RecordingViewModel_Factory implements Factory<RecordingViewModel> {
  @java.lang.Override()
  public RecordingViewModel get() {
    return newInstance();
  }

  @org.jetbrains.annotations.NotNull()
  public static RecordingViewModel_Factory create() {
    return RecordingViewModel_Factory.InstanceHolder.INSTANCE;
  }

  @org.jetbrains.annotations.NotNull()
  public static RecordingViewModel newInstance() {
    return new RecordingViewModel();
  }

  public static final class InstanceHolder {
    /**
     * Built once, on first use of InstanceHolder through create.
     */
    static final RecordingViewModel_Factory INSTANCE = new RecordingViewModel_Factory();

    private InstanceHolder() {
    }
  }
}
