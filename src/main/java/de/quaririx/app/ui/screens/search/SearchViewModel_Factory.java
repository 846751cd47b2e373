/*
 * Builds SearchViewModel instances for Dagger. get() takes one StreamApiService from the stored
 * provider and hands it to newInstance.
 */
package de.quaririx.app.ui.screens.search;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
    private final Provider<StreamApiService> apiProvider;

    public SearchViewModel_Factory(Provider<StreamApiService> provider) {
        this.apiProvider = provider;
    }

    @Override
    public SearchViewModel get() {
        // A new view model is made on every call, while the service's sharing follows the
        // provider's scope.
        return newInstance(this.apiProvider.get());
    }

    public static SearchViewModel_Factory create(Provider<StreamApiService> provider) {
        return new SearchViewModel_Factory(provider);
    }

    /**
     * Static entry that calls the constructor directly, with no factory or provider needed.
     */
    public static SearchViewModel newInstance(StreamApiService streamApiService) {
        return new SearchViewModel(streamApiService);
    }
}
