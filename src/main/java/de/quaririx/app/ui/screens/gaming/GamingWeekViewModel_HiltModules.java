/*
 * Registers GamingWeekViewModel with Hilt's view-model lookup in two halves. BindsModule is
 * installed in the ViewModelComponent and binds the view model into the map that Hilt keys by
 * class. KeyModule is installed in the ActivityRetainedComponent and adds the same key to the set
 * of known view-model keys. The outer class only groups the two modules and is never instantiated.
 */
package de.quaririx.app.ui.screens.gaming;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Rohe Hilt-Metadaten zur GamingWeekViewModel-Bindung in die Multibinding-Map.
 */
@OriginatingElement(
    topLevelClass = GamingWeekViewModel.class
)
public final class GamingWeekViewModel_HiltModules {
  private GamingWeekViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(GamingWeekViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true is the entry's value; only the annotated method's presence carries the
      // key.
      return true;
    }
  }
}
