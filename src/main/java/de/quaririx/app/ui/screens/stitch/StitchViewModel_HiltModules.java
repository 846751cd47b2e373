/*
 * Places StitchViewModel in Hilt's view model map. BindsModule, installed in the view model
 * component, binds the injected instance as a ViewModel value. KeyModule, installed in the
 * activity-retained component, contributes the matching class key to the key set.
 */
package de.quaririx.app.ui.screens.stitch;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = StitchViewModel.class)
public final class StitchViewModel_HiltModules {

    @InstallIn(ViewModelComponent.class)
    public static abstract class BindsModule {
        private BindsModule() {
        }

        /**
         * Abstract and bodiless: the StitchViewModel argument itself is what gets bound into the
         * map.
         */
        @HiltViewModelMap
        public abstract ViewModel binds(de.quaririx.app.ui.screens.stitch.StitchViewModel vm);
    }

    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Only presence in the key set is used, so the method always returns true.
         */
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    private StitchViewModel_HiltModules() {
    }
}
