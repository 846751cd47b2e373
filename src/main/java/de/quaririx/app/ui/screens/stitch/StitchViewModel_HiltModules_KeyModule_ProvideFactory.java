package de.quaririx.app.ui.screens.stitch;

import dagger.internal.Factory;

/**
 * Supplies KeyModule's key-set marker as a Dagger Factory of Boolean. create returns one shared
 * instance from InstanceHolder. get boxes the static provide result, which is always true.
 */
public final class StitchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first accessed, so creation is lazy and happens only once.
         */
        static final StitchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StitchViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        return provide();
    }

    public static StitchViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return StitchViewModel_HiltModules.KeyModule.provide();
    }
}
