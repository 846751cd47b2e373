/*
 * Registers ProfileViewModel with Hilt's view-model support. KeyModule, installed in
 * ActivityRetainedComponent, puts the class into Hilt's view-model key set. BindsModule, installed
 * in ViewModelComponent, binds the concrete ProfileViewModel into Hilt's ViewModel map.
 */
package de.quaririx.app.ui.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ProfileViewModel.class
)
public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the payload of the key-set entry for this class.
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(ProfileViewModel vm);
  }
}
