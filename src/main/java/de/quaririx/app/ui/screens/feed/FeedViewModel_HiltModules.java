/*
 * Registers FeedViewModel with Hilt's view-model lookup in two halves. BindsModule is installed in
 * the ViewModelComponent and binds the view model into the class-keyed map. KeyModule is installed
 * in the ActivityRetainedComponent and contributes the matching key to the set of known view-model
 * keys. The outer class only groups the two modules.
 */
package de.quaririx.app.ui.screens.feed;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Rohe Hilt-Metadaten zur FeedViewModel-Bindung in die Multibinding-Map.
 */
@OriginatingElement(
    topLevelClass = FeedViewModel.class
)
public final class FeedViewModel_HiltModules {
  private FeedViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(FeedViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true is only the entry's value; the annotated method carries the key.
      return true;
    }
  }
}
