/*
 * Registers TeilenViewModel in Hilt's view model map in two parts. KeyModule is installed in the
 * activity-retained component and lists the class in the key set. BindsModule is installed in the
 * view model component and binds the concrete view model as a ViewModel.
 */
package de.quaririx.app.ui.share;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = TeilenViewModel.class
)
public final class TeilenViewModel_HiltModules {
  /**
   * Private, as the class only groups the nested modules.
   */
  private TeilenViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(TeilenViewModel vm);
  }
}
