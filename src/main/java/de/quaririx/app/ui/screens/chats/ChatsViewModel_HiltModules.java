/*
 * Registers ChatsViewModel in Hilt's view-model map. KeyModule, installed in the activity-retained
 * component, puts the class into the key set. BindsModule, installed in the view-model component,
 * exposes the concrete class as a ViewModel map entry.
 */
package de.quaririx.app.ui.screens.chats;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ChatsViewModel.class
)
public final class ChatsViewModel_HiltModules {
  private ChatsViewModel_HiltModules() {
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
    public abstract ViewModel binds(ChatsViewModel vm);
  }
}
