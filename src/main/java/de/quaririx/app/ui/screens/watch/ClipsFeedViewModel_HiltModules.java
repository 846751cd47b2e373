/*
 * Registers ClipsFeedViewModel with Hilt's view-model map in two parts. BindsModule, installed in
 * the view-model component, binds the instance as a ViewModel. KeyModule, installed in the
 * activity-retained component, adds the class to the key set.
 */
package de.quaririx.app.ui.screens.watch;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ClipsFeedViewModel.class
)
public final class ClipsFeedViewModel_HiltModules {
  /**
   * The outer class only groups the two nested modules, so it cannot be instantiated.
   */
  private ClipsFeedViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(ClipsFeedViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Returns a constant, so the entry this method adds under the key set never varies.
      return true;
    }
  }
}
