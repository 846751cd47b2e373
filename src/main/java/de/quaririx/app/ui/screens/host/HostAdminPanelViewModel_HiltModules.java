/*
 * Registers HostAdminPanelViewModel with Hilt's view model lookup in two parts. BindsModule,
 * installed in the ViewModelComponent, binds the class as a ViewModel into the @HiltViewModelMap
 * map. KeyModule, installed in the ActivityRetainedComponent, adds its key to the key set through
 * provide(), which always returns true.
 */
package de.quaririx.app.ui.screens.host;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = HostAdminPanelViewModel.class
)
public final class HostAdminPanelViewModel_HiltModules {
  private HostAdminPanelViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(HostAdminPanelViewModel vm);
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
