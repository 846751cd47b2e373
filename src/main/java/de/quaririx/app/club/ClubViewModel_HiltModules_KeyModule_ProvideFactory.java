/*
 * Factory that yields the key module's constant true through one lazily created shared instance.
 */
package de.quaririx.app.club;

import dagger.internal.Factory;

public final class ClubViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
        /**
         * Holder idiom: the JVM creates INSTANCE on first access to InstanceHolder, without
         * explicit locking.
         */
        static final ClubViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClubViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        // Boxes the boolean on each call.
        return Boolean.valueOf(provide());
    }

    public static ClubViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ClubViewModel_HiltModules.KeyModule.provide();
    }
}
