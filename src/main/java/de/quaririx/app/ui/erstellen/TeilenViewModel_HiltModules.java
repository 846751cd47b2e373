/*
 * Registers TeilenViewModel with Hilt's view-model lookup in two parts. KeyModule, in the
 * activity-retained component, adds the class to the key set through a provide method that always
 * returns true. BindsModule, in the view-model component, binds the concrete instance into the
 * ViewModel map. Hilt needs both parts to create this view model by key.
 */
package de.quaririx.app.ui.erstellen;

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
