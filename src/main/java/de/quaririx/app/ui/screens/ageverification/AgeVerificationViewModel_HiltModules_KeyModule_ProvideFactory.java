/*
 * Exposes KeyModule.provide() as a Dagger Boolean factory. create always returns the single
 * instance held in InstanceHolder, and get returns the same true value on every call.
 */
package de.quaririx.app.ui.screens.ageverification;

import dagger.internal.Factory;

public final class AgeVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static AgeVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return AgeVerificationViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return AgeVerificationViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * With the holder idiom, INSTANCE is built when create first touches this class. JVM class
     * initialisation makes that thread-safe without locks.
     */
    public static final class InstanceHolder {
        static final AgeVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AgeVerificationViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {}
    }
}
