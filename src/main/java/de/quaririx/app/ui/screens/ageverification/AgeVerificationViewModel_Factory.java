/*
 * Dagger factory for AgeVerificationViewModel, built from the stream API service, an Android
 * Context and an EidClient. create only stores the providers. Every get() resolves all three
 * providers afresh and hands them to newInstance, so each call builds a separate view model.
 */
package de.quaririx.app.ui.screens.ageverification;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.ageverification.EidClient;
import de.quaririx.app.data.remote.StreamApiService;

public final class AgeVerificationViewModel_Factory implements Factory<AgeVerificationViewModel> {
    /**
     * The three providers are held unresolved so that each get() fetches current instances.
     */
    private final Provider<StreamApiService> apiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<EidClient> eidClientProvider;

    public AgeVerificationViewModel_Factory(Provider<StreamApiService> provider, Provider<Context> provider2, Provider<EidClient> provider3) {
        this.apiProvider = provider;
        this.contextProvider = provider2;
        this.eidClientProvider = provider3;
    }

    @Override
    public AgeVerificationViewModel get() {
        // Providers are resolved in constructor order. If any of them throws, the exception
        // propagates and no view model is built.
        return newInstance(this.apiProvider.get(), this.contextProvider.get(), this.eidClientProvider.get());
    }

    /**
     * create takes no lock and keeps no cache, so each call returns a new factory.
     */
    public static AgeVerificationViewModel_Factory create(Provider<StreamApiService> provider, Provider<Context> provider2, Provider<EidClient> provider3) {
        return new AgeVerificationViewModel_Factory(provider, provider2, provider3);
    }

    /**
     * This static entry builds the view model directly from ready instances without needing a
     * factory.
     */
    public static AgeVerificationViewModel newInstance(StreamApiService streamApiService, Context context, EidClient eidClient) {
        return new AgeVerificationViewModel(streamApiService, context, eidClient);
    }
}
