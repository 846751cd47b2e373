package de.quaririx.app.ui.screens.socialagent;

import dagger.internal.Factory;

/**
 * Exposes KeyModule's key-set marker as a Dagger Factory of Boolean. create returns the one
 * shared, stateless instance kept in InstanceHolder. get boxes the static provide result, which is
 * always true.
 */
public final class SocialAgentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
        /**
         * The holder class is initialized only on first access, so the single instance is built
         * lazily and exactly once.
         */
        static final SocialAgentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SocialAgentViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        return provide();
    }

    public static SocialAgentViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SocialAgentViewModel_HiltModules.KeyModule.provide();
    }
}
