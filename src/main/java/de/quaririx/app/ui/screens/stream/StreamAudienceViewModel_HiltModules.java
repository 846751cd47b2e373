/*
 * Registers StreamAudienceViewModel with Hilt in two halves. BindsModule, in the
 * ViewModelComponent, binds the view model into the ViewModel map. KeyModule, in the
 * ActivityRetainedComponent, adds its key to the key set.
 */
package de.quaririx.app.ui.screens.stream;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * The Hilt modules for injecting values into the Map in {@link StreamAudienceViewModel}.
 */
@OriginatingElement(
    topLevelClass = StreamAudienceViewModel.class
)
public final class StreamAudienceViewModel_HiltModules {
  private StreamAudienceViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body; Dagger generates the binding, and the parameter type selects the
     * class bound into the map.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(StreamAudienceViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries nothing; the entry being present in the key set is what counts.
      return true;
    }
  }
}
