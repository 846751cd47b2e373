/*
 * Builds StitchViewModel instances for Dagger. get() fetches a StreamApiService from the stored
 * provider and hands it to newInstance, which runs the constructor.
 */
package de.quaririx.app.ui.screens.stitch;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class StitchViewModel_Factory implements Factory<StitchViewModel> {
    private final Provider<StreamApiService> apiProvider;

    public StitchViewModel_Factory(Provider<StreamApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public StitchViewModel get() {
        // A new view model is made on each call, and the provider is asked for the service each
        // time.
        return newInstance(this.apiProvider.get());
    }

    public static StitchViewModel_Factory create(Provider<StreamApiService> apiProvider) {
        return new StitchViewModel_Factory(apiProvider);
    }

    /**
     * Static path to the constructor for callers that already have a service.
     */
    public static StitchViewModel newInstance(StreamApiService api) {
        return new StitchViewModel(api);
    }
}
