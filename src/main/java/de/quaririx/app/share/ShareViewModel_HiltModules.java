/*
 * Registers ShareViewModel with Hilt's ViewModel mechanism through two nested modules.
 * BindsModule, in the ViewModel component, binds the class into the ViewModel map. KeyModule, in
 * the activity-retained component, adds its key to the key set.
 */
package de.quaririx.app.share;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ShareViewModel.class
)
public final class ShareViewModel_HiltModules {
  private ShareViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: a ShareViewModel is returned as ViewModel under its map key, with no body
     * to run.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(ShareViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean value is a fixed true.
      return true;
    }
  }
}
