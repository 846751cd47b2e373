/*
 * Registers LiveErlebnisViewModel with Hilt's view model map in two parts. KeyModule is installed
 * in the activity-retained component and adds the class to the key set. BindsModule is installed
 * in the view model component and binds the concrete view model as a ViewModel map entry.
 */
package de.quaririx.app.ui.screens.watch.live;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = LiveErlebnisViewModel.class
)
public final class LiveErlebnisViewModel_HiltModules {
  private LiveErlebnisViewModel_HiltModules() {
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
    public abstract ViewModel binds(LiveErlebnisViewModel vm);
  }
}
