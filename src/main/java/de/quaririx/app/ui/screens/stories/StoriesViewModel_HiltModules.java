/*
 * Registers StoriesViewModel with Hilt in two halves. BindsModule, in the ViewModelComponent, puts
 * the view model into the map of ViewModel bindings. KeyModule, in the ActivityRetainedComponent,
 * adds its key to the key set.
 */
package de.quaririx.app.ui.screens.stories;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * The Hilt modules for injecting values into the Map in {@link StoriesViewModel}.
 */
@OriginatingElement(
    topLevelClass = StoriesViewModel.class
)
public final class StoriesViewModel_HiltModules {
  private StoriesViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body; Dagger implements the binding, and the parameter type decides which class is
     * entered into the map.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(StoriesViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned value carries no data; only the entry's presence in the key set matters.
      return true;
    }
  }
}
