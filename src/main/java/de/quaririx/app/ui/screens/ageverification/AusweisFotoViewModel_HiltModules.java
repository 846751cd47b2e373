/*
 * Registers AusweisFotoViewModel with Hilt. KeyModule adds its key to the view-model key set, and
 * BindsModule maps the class to ViewModel in the view-model component. The outer class only groups
 * the two modules.
 */
package de.quaririx.app.ui.screens.ageverification;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = AusweisFotoViewModel.class)
public final class AusweisFotoViewModel_HiltModules {
    private AusweisFotoViewModel_HiltModules() {}

    /**
     * This module is installed at activity-retained scope, and provide always returns true to mark
     * the key.
     */
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {}

        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    /**
     * This module stays abstract because Hilt derives the map entry from the binds signature.
     */
    @InstallIn(ViewModelComponent.class)
    public static abstract class BindsModule {
        private BindsModule() {}

        @HiltViewModelMap
        public abstract ViewModel binds(AusweisFotoViewModel vm);
    }
}
