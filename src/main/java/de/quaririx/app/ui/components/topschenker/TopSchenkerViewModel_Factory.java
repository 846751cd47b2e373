/*
 * Builds TopSchenkerViewModel instances for Dagger: get asks the held provider for a
 * StreamApiService on every call and passes it to newInstance, so each call produces a new view
 * model.
 */
package de.quaririx.app.ui.components.topschenker;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class TopSchenkerViewModel_Factory implements Factory<TopSchenkerViewModel> {
    private final Provider<StreamApiService> apiProvider;

    @Override
    public TopSchenkerViewModel get() {
        return newInstance(this.apiProvider.get());
    }

    public TopSchenkerViewModel_Factory(Provider<StreamApiService> provider) {
        this.apiProvider = provider;
    }

    /**
     * Static entry point that wraps the given provider in a new factory; it adds no caching.
     */
    public static TopSchenkerViewModel_Factory create(Provider<StreamApiService> provider) {
        return new TopSchenkerViewModel_Factory(provider);
    }

    public static TopSchenkerViewModel newInstance(StreamApiService streamApiService) {
        return new TopSchenkerViewModel(streamApiService);
    }
}
