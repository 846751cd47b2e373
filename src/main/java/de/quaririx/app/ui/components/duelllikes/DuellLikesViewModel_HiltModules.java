/*
 * Registers DuellLikesViewModel in Hilt's view-model map through two nested modules: KeyModule,
 * installed in the activity-retained component, adds the class to the key set, and BindsModule,
 * installed in the view-model component, binds the constructed instance as a ViewModel under that
 * key.
 */
package de.quaririx.app.ui.components.duelllikes;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = DuellLikesViewModel.class)
public final class DuellLikesViewModel_HiltModules {
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    /**
     * The private constructor keeps the outer class from being instantiated, so it only groups the
     * two modules.
     */
    private DuellLikesViewModel_HiltModules() {
    }

    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        @HiltViewModelMap
        public abstract ViewModel binds(DuellLikesViewModel duellLikesViewModel);

        private BindsModule() {
        }
    }
}
