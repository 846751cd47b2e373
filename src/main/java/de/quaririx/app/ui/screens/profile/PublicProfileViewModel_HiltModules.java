/*
 * Registers PublicProfileViewModel with Hilt's view-model support in two parts. KeyModule,
 * installed in ActivityRetainedComponent, adds the class to Hilt's view-model key set.
 * BindsModule, installed in ViewModelComponent, binds the concrete view model into the ViewModel
 * map.
 */
package de.quaririx.app.ui.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PublicProfileViewModel.class
)
public final class PublicProfileViewModel_HiltModules {
  private PublicProfileViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only fills the key-set entry for this class.
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(PublicProfileViewModel vm);
  }
}
