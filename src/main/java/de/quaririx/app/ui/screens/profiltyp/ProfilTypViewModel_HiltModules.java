/*
 * Holds two Hilt modules that register ProfilTypViewModel for ViewModel injection. KeyModule,
 * installed in the activity-retained component, adds the class to the key set through provide.
 * BindsModule, installed in the ViewModel component, binds the view model into the map as a plain
 * ViewModel.
 */
package de.quaririx.app.ui.screens.profiltyp;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ProfilTypViewModel.class
)
public final class ProfilTypViewModel_HiltModules {
  private ProfilTypViewModel_HiltModules() {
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
    public abstract ViewModel binds(ProfilTypViewModel vm);
  }
}
