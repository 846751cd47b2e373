/*
 * Hilt wiring for PlanerArchivViewModel. KeyModule in the activity-retained component places the
 * class in the view-model key set, while BindsModule in the view-model component exposes the
 * constructed instance as a ViewModel entry keyed by that class.
 */
package de.quaririx.app.ui.planer;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PlanerArchivViewModel.class
)
public final class PlanerArchivViewModel_HiltModules {
  /**
   * Private constructor: only the nested modules are used.
   */
  private PlanerArchivViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the method marks this class as a key-set entry.
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(PlanerArchivViewModel vm);
  }
}
