/*
 * Wraps KeyModule.provide() as a Boolean factory that returns true on every get. create always
 * hands out the one instance held in InstanceHolder.
 */
package de.quaririx.app.ui.screens.ageverification;

import dagger.internal.Factory;

public final class AusweisFotoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static AusweisFotoViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return AusweisFotoViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return AusweisFotoViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The holder class defers building INSTANCE until create first runs, and class initialisation
     * makes it thread-safe.
     */
    public static final class InstanceHolder {
        static final AusweisFotoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AusweisFotoViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {}
    }
}
