/*
 * Registers ParentalControlsViewModel with Hilt's view model map through two nested modules.
 * BindsModule, installed in the view model component, binds the class as a ViewModel entry.
 * KeyModule, installed in the activity-retained component, adds the class to the key set, so both
 * halves must stay present.
 */
package de.quaririx.app.ui.screens.parental;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ParentalControlsViewModel.class
)
public final class ParentalControlsViewModel_HiltModules {
  private ParentalControlsViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(ParentalControlsViewModel vm);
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
}
