/*
 * Registers AgeVerificationViewModel with Hilt through two nested modules. KeyModule adds the
 * class to the set of known view-model keys. BindsModule maps the concrete class to ViewModel
 * inside the view-model component. The private constructors keep all three classes from being
 * instantiated.
 */
package de.quaririx.app.ui.screens.ageverification;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = AgeVerificationViewModel.class)
public final class AgeVerificationViewModel_HiltModules {
    private AgeVerificationViewModel_HiltModules() {}

    /**
     * This module is installed in the activity-retained component, and provide always returns
     * true, marking the key as present.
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
     * This module is abstract because binds has no body. Hilt takes the mapping from its signature
     * alone.
     */
    @InstallIn(ViewModelComponent.class)
    public static abstract class BindsModule {
        private BindsModule() {}

        @HiltViewModelMap
        public abstract ViewModel binds(AgeVerificationViewModel vm);
    }
}
