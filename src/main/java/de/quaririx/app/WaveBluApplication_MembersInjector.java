/*
 * Fills WaveBluApplication's one injected field: injectMembers asks the provider for a TokenStore
 * and assigns it through the static injectTokenStore.
 */
package de.quaririx.app;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;

public final class WaveBluApplication_MembersInjector implements MembersInjector<WaveBluApplication> {
    private final Provider tokenStoreProvider;

    public WaveBluApplication_MembersInjector(Provider provider) {
        this.tokenStoreProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new WaveBluApplication_MembersInjector(provider);
    }

    @Override
    public void injectMembers(WaveBluApplication waveBluApplication) {
        // The provider is queried on each injectMembers call, not once at construction.
        injectTokenStore(waveBluApplication, (TokenStore) this.tokenStoreProvider.get());
    }

    public static void injectTokenStore(WaveBluApplication waveBluApplication, TokenStore tokenStore) {
        waveBluApplication.tokenStore = tokenStore;
    }
}
