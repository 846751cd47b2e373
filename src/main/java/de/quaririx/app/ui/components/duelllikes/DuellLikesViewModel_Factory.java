/*
 * Builds DuellLikesViewModel instances for Dagger: get pulls a StreamApiService from the stored
 * provider and hands it to newInstance, so every call constructs a new view model.
 */
package de.quaririx.app.ui.components.duelllikes;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class DuellLikesViewModel_Factory implements Factory<DuellLikesViewModel> {
    private final Provider<StreamApiService> apiProvider;

    public DuellLikesViewModel_Factory(Provider<StreamApiService> provider) {
        this.apiProvider = provider;
    }

    @Override
    public DuellLikesViewModel get() {
        // The provider is asked again on every call rather than cached here, so whether the
        // service instance is shared depends on how that provider is scoped.
        return newInstance(this.apiProvider.get());
    }

    public static DuellLikesViewModel_Factory create(Provider<StreamApiService> provider) {
        return new DuellLikesViewModel_Factory(provider);
    }

    public static DuellLikesViewModel newInstance(StreamApiService streamApiService) {
        return new DuellLikesViewModel(streamApiService);
    }
}
