/*
 * Registers StreamsViewModel with Hilt in two halves. BindsModule, in the ViewModelComponent,
 * binds it into the ViewModel map. KeyModule, in the ActivityRetainedComponent, adds its key to
 * the key set.
 */
package de.quaririx.app.ui.screens.streams;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * The Hilt modules for injecting values into the Map in {@link StreamsViewModel}.
 */
@OriginatingElement(
    topLevelClass = StreamsViewModel.class
)
public final class StreamsViewModel_HiltModules {
  private StreamsViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body; Dagger supplies the binding, and the parameter type decides the class entered
     * into the map.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(StreamsViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of this key-set entry matters, not the value.
      return true;
    }
  }
}
