/*
 * Serves KeyModule's key-set marker as a Dagger Factory of Boolean. One stateless instance is
 * shared through InstanceHolder and returned by create. get boxes the static provide result, which
 * is always true.
 */
package de.quaririx.app.ui.screens.search;

import dagger.internal.Factory;

public final class ExplorerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
        /**
         * The nested holder delays building the single instance until create first reads it, and
         * the JVM initializes it only once.
         */
        static final ExplorerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExplorerViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        return provide();
    }

    public static ExplorerViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ExplorerViewModel_HiltModules.KeyModule.provide();
    }
}
