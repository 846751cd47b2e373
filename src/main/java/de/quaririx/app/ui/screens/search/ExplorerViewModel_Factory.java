/*
 * Builds ExplorerViewModel instances for Dagger. get() takes a StreamApiService and a
 * CommunityApiService from the two stored providers and passes them to newInstance, which calls
 * the constructor. create is a static way to make the factory itself.
 */
package de.quaririx.app.ui.screens.search;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.CommunityApiService;
import de.quaririx.app.data.remote.StreamApiService;

public final class ExplorerViewModel_Factory implements Factory<ExplorerViewModel> {
    private final Provider<StreamApiService> apiProvider;
    private final Provider<CommunityApiService> communityApiProvider;

    public ExplorerViewModel_Factory(Provider<StreamApiService> apiProvider, Provider<CommunityApiService> communityApiProvider) {
        this.apiProvider = apiProvider;
        this.communityApiProvider = communityApiProvider;
    }

    @Override
    public ExplorerViewModel get() {
        // Both providers are asked again on every call, so whether two view models share a service
        // depends on how each provider is scoped.
        return newInstance(this.apiProvider.get(), this.communityApiProvider.get());
    }

    public static ExplorerViewModel_Factory create(Provider<StreamApiService> apiProvider, Provider<CommunityApiService> communityApiProvider) {
        return new ExplorerViewModel_Factory(apiProvider, communityApiProvider);
    }

    /**
     * Static, so callers can build the view model without a factory or providers, passing the two
     * services in constructor order.
     */
    public static ExplorerViewModel newInstance(StreamApiService api, CommunityApiService communityApi) {
        return new ExplorerViewModel(api, communityApi);
    }
}
