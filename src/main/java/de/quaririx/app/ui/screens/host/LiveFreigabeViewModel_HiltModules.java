/*
 * Registers LiveFreigabeViewModel with Hilt's view model support through two nested modules.
 * BindsModule maps the injected instance to a ViewModel binding. KeyModule adds the class to the
 * key set. Private constructors prevent instantiation of any of the three classes.
 */
package de.quaririx.app.ui.screens.host;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = LiveFreigabeViewModel.class
)
public final class LiveFreigabeViewModel_HiltModules {
  private LiveFreigabeViewModel_HiltModules() {
  }

  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(LiveFreigabeViewModel vm);
  }

  /**
   * Installed in ActivityRetainedComponent, the parent of the ViewModelComponent that holds
   * BindsModule, so the key is known at the activity-retained level.
   */
  @InstallIn({ActivityRetainedComponent.class})
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
