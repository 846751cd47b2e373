/*
 * Declares the Hilt modules that register RecordingViewModel under its class key. KeyModule,
 * installed in the activity-retained component, adds the class to the set of known view-model
 * keys. BindsModule, installed in the view-model component, binds the instance into the ViewModel
 * map under that same key.
 */
package de.quaririx.app.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@java.lang.SuppressWarnings({
    "cast",
    "deprecation"
})
@OriginatingElement(
    topLevelClass = RecordingViewModel.class
)
public final class RecordingViewModel_HiltModules {
  private RecordingViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @java.lang.SuppressWarnings("unchecked")
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no meaning; only the key annotation matters.
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @java.lang.SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    @HiltViewModelMap
    public abstract ViewModel binds(RecordingViewModel vm);
  }
}
