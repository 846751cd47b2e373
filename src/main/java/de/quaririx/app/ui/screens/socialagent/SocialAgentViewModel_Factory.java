/*
 * Builds SocialAgentViewModel instances for Dagger. get() reads a StreamApiService from the one
 * stored provider and passes it to newInstance, which calls the constructor.
 */
package de.quaririx.app.ui.screens.socialagent;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class SocialAgentViewModel_Factory implements Factory<SocialAgentViewModel> {
    private final Provider<StreamApiService> apiProvider;

    public SocialAgentViewModel_Factory(Provider<StreamApiService> provider) {
        this.apiProvider = provider;
    }

    @Override
    public SocialAgentViewModel get() {
        // Each call yields a new view model, and the provider is asked again every time.
        return newInstance(this.apiProvider.get());
    }

    public static SocialAgentViewModel_Factory create(Provider<StreamApiService> provider) {
        return new SocialAgentViewModel_Factory(provider);
    }

    /**
     * Lets callers construct the view model directly from a service they already hold, bypassing
     * providers.
     */
    public static SocialAgentViewModel newInstance(StreamApiService streamApiService) {
        return new SocialAgentViewModel(streamApiService);
    }
}
