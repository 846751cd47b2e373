/*
 * Registers LiteCommunityViewModel with Hilt's view-model map in two parts. KeyModule sits in the
 * activity-retained component and marks the class in the key set through provide. BindsModule sits
 * in the view-model component and binds the injected LiteCommunityViewModel as a ViewModel.
 * Private constructors stop all three classes from being instantiated.
 */
package de.quaririx.app.ui.screens.community;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = LiteCommunityViewModel.class
)
public final class LiteCommunityViewModel_HiltModules {
  private LiteCommunityViewModel_HiltModules() {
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
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(LiteCommunityViewModel vm);
  }
}
