/*
 * Registers CommunityPostsViewModel with Hilt's view model lookup in two parts: BindsModule,
 * installed in ViewModelComponent, binds the class as a ViewModel map entry, and KeyModule,
 * installed in ActivityRetainedComponent, adds the class to the key set.
 */
package de.quaririx.app.ui.screens.community.posts;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = CommunityPostsViewModel.class
)
public final class CommunityPostsViewModel_HiltModules {
  private CommunityPostsViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(CommunityPostsViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Static, so Dagger can call it without ever creating a KeyModule, whose constructor is
     * private.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
