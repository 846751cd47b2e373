/*
 * Registers MyProfileCardViewModel with Hilt's view model map through two nested modules.
 * BindsModule, installed in the view model component, binds the class as a ViewModel entry.
 * KeyModule, installed in the activity-retained component, adds the class to the key set.
 */
package de.quaririx.app.ui.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MyProfileCardViewModel.class
)
public final class MyProfileCardViewModel_HiltModules {
  private MyProfileCardViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(MyProfileCardViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned value only marks presence; the annotation is what places this view model's key
     * in the set.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
