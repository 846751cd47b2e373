/*
 * Registers UploadViewModel in Hilt's view-model map through two nested modules. KeyModule,
 * installed in the activity-retained component, adds the class to the key set through its
 * annotated provide method. BindsModule, installed in the view-model component, binds the concrete
 * view model as a ViewModel entry of that map.
 */
package de.quaririx.app.ui.screens.upload;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = UploadViewModel.class
)
public final class UploadViewModel_HiltModules {
  private UploadViewModel_HiltModules() {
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
    public abstract ViewModel binds(UploadViewModel vm);
  }
}
