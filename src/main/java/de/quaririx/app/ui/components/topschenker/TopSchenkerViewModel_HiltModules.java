/*
 * Registers TopSchenkerViewModel with Hilt's view-model map in two parts: BindsModule, installed
 * in the ViewModel component, binds the concrete class as a ViewModel map entry, and KeyModule,
 * installed in the activity-retained component, adds the class to the key set.
 */
package de.quaririx.app.ui.components.topschenker;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = TopSchenkerViewModel.class)
public final class TopSchenkerViewModel_HiltModules {

    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        @HiltViewModelMap
        public abstract ViewModel binds(TopSchenkerViewModel topSchenkerViewModel);

        private BindsModule() {
        }
    }

    /**
     * The private constructor keeps this outer holder class from being instantiated.
     */
    private TopSchenkerViewModel_HiltModules() {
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
}
