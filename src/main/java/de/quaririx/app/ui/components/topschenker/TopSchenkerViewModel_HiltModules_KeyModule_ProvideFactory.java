/*
 * Exposes KeyModule.provide as a Factory of Boolean, boxing the constant true on each get.
 */
package de.quaririx.app.ui.components.topschenker;

import dagger.internal.Factory;

public final class TopSchenkerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    public static TopSchenkerViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return TopSchenkerViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * Holder idiom: INSTANCE is created on the first access through create, and every later create
     * call returns that same stateless instance.
     */
    public static final class InstanceHolder {
        static final TopSchenkerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopSchenkerViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
