/*
 * Dagger factory that builds a ClubViewModel from a provided StreamApiService.
 */
package de.quaririx.app.club;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class ClubViewModel_Factory implements Factory<ClubViewModel> {
    private final Provider<StreamApiService> apiProvider;

    public ClubViewModel_Factory(Provider<StreamApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public ClubViewModel get() {
        // Resolves the provider on every call, so each get returns a new ClubViewModel.
        return newInstance(this.apiProvider.get());
    }

    public static ClubViewModel_Factory create(Provider<StreamApiService> apiProvider) {
        return new ClubViewModel_Factory(apiProvider);
    }

    /**
     * Skips the provider; callers pass the service directly.
     */
    public static ClubViewModel newInstance(StreamApiService api) {
        return new ClubViewModel(api);
    }
}
