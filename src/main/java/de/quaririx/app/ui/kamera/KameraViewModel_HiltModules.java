/*
 * Hooks KameraViewModel into Hilt's view-model lookup. BindsModule, in the view-model component,
 * puts the instance into the ViewModel map. KeyModule, in the activity-retained component, adds
 * the class to the key set through a provide method that always returns true.
 */
package de.quaririx.app.ui.kamera;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = KameraViewModel.class
)
public final class KameraViewModel_HiltModules {
  private KameraViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(KameraViewModel vm);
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
