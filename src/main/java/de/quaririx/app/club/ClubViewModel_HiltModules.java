/*
 * Hilt modules that register ClubViewModel for Hilt's ViewModel lookup: one binds the instance
 * into the ViewModel map, the other adds its key to the key set.
 */
package de.quaririx.app.club;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = ClubViewModel.class)
public final class ClubViewModel_HiltModules {

    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        private BindsModule() {
        }

        // Abstract binding with no body; Hilt maps the ClubViewModel it receives to ViewModel.
        @HiltViewModelMap
        public abstract ViewModel binds(ClubViewModel input);
    }

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // The value is a fixed true; only the key's presence matters.
            return true;
        }
    }

    private ClubViewModel_HiltModules() {
    }
}
