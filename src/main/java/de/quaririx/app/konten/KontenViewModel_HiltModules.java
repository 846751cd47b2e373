/*
 * Registers KontenViewModel with Hilt's view model lookup in two parts. BindsModule is installed
 * in the view model component and puts the instance into the ViewModel map under its fully
 * qualified class name. KeyModule is installed in the activity-retained component and adds a
 * boolean entry to the key set marking this view model as available.
 */
package de.quaririx.app.konten;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Generierte Hilt-Module für [KontenViewModel].
 */
@OriginatingElement(
    topLevelClass = KontenViewModel.class
)
public final class KontenViewModel_HiltModules {
  private KontenViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("de.quaririx.app.konten.KontenViewModel")
    public abstract ViewModel binds(KontenViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
