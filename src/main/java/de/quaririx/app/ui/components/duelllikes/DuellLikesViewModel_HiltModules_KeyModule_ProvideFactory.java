/*
 * Supplies the KeyModule flag as a Dagger Factory: get boxes the result of the static provide,
 * which delegates to KeyModule.provide, and create always returns one shared instance.
 */
package de.quaririx.app.ui.components.duelllikes;

import dagger.internal.Factory;

public final class DuellLikesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    public static DuellLikesViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return DuellLikesViewModel_HiltModules.KeyModule.provide();
    }

    public static final class InstanceHolder {
        /**
         * The holder class builds the single instance when create first touches it, not when the
         * outer class loads.
         */
        static final DuellLikesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DuellLikesViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
