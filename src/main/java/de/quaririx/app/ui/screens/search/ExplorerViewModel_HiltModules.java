/*
 * Registers ExplorerViewModel in Hilt's view model map through two modules. BindsModule, installed
 * in the view model component, contributes the instance. KeyModule, installed in the
 * activity-retained component, adds its key to the key set.
 */
package de.quaririx.app.ui.screens.search;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = ExplorerViewModel.class)
public final class ExplorerViewModel_HiltModules {

    @InstallIn(ViewModelComponent.class)
    public static abstract class BindsModule {
        private BindsModule() {
        }

        /**
         * Abstract and bodiless: the injected ExplorerViewModel is itself the map value, exposed
         * under the ViewModel type.
         */
        @HiltViewModelMap
        public abstract ViewModel binds(de.quaririx.app.ui.screens.search.ExplorerViewModel vm);
    }

    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Only the key's presence in the set counts; the returned value is always true.
         */
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    private ExplorerViewModel_HiltModules() {
    }
}
